/*
 * Null-tolerant list helpers that fall back to empty values rather than throwing.
 */
package ai.talbevan.data.util;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List list) {
        if (list == null) {
            return true;
        }

        if (list.size() == 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns "" for a null list or an out-of-range index, since the exception is swallowed.
     */
    public static String get(List<String> queue, int index) {
        String str = "";
        try {
            str = queue.get(index);
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Counts the elements past the first three: size 5 gives 2, and a size of 3 or less gives 0.
     */
    public static int getLength(List<String> queue) {
        int length = 0;
        if (!isEmpty(queue)) {
            if (queue.size() > 3) {
                length = queue.size() - 3;
            }
        }
        return length;
    }
}
