/*
 * Checks that PreferenceStore reads and writes the same preferences file SPUtils opens under the
 * same name, in both directions, and that another name is a separate file.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    @Test
    public void sharesTheFileThatSpUtilsOpens() {
        PreferenceStore store = PreferenceStore.getInstance("sport_watch");
        // An absent key reads as an empty string.
        assertEquals("", store.getString("token"));

        store.putString("token", "t-1", true);
        store.putBoolean("is_add_success", true, true);
        assertEquals("t-1", SPUtils.getInstance("sport_watch").getString("token"));
        assertTrue(SPUtils.getInstance("sport_watch").getBoolean("is_add_success"));

        SPUtils.getInstance("sport_watch").put("mac_address", "AA:BB", true);
        assertEquals("AA:BB", store.getString("mac_address"));
        // Data written under "sport_watch" is not visible under a different name.
        assertEquals("", PreferenceStore.getInstance("sport_watch_data").getString("token"));
    }
}
