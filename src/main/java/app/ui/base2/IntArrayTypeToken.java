package app.ui.base2;

import com.rendavio.carwatch.ui.fragment.HomeFragment;
import com.google.gson.reflect.TypeToken;

// Gson type token for an int array.
public class IntArrayTypeToken extends TypeToken<int[]> {
    /**
     * Subclassing keeps int[] in the generic superclass, which TypeToken reads to build the type.
     */
    public IntArrayTypeToken(HomeFragment mContext) {

    }
}
