package app.common.collect.list;

import java.util.List;

public class ListUtils {
    /** The n-th element counted from the end: 1 is the last one. */
    public static Object fromEnd(List<?> list, int n) {
        return list.get(list.size() - n);
    }
}
