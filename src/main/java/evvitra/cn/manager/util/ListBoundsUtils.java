/*
 * One check on an index into a list; isExhausted only delegates to isOutOfBounds.
 */
package evvitra.cn.manager.util;

import java.util.List;

/**
 * 广告源列表的下标检查
 */
public class ListBoundsUtils {

    /**
     * 列表为空或下标已越过末尾（即上一个已是最后一个广告源）
     */
    public static boolean isOutOfBounds(List<?> list, int index) {
        // With three entries, index 2 is still in range and index 3 is out; a null list is always
        // out.
        return list == null || index >= list.size();
    }

    public static boolean isExhausted(List<?> list, int index) {
        return isOutOfBounds(list, index);
    }
}
