package app.ui.base2;

import com.rendavio.carwatch.ui.fragment.HomeFragment;
import com.google.gson.reflect.TypeToken;

import app.packet.SpecialDateHrData;

import java.util.List;

// Gson type token for a list of heart rate samples.
public class ItemListTypeToken extends TypeToken<List<SpecialDateHrData.HrSample>> {
    /**
     * Subclassing keeps the List element type, which erasure would otherwise drop at runtime.
     */
    public ItemListTypeToken(HomeFragment mContext) {

    }
}
