/*
 * Maps CacheKeyKind ordinals to case numbers, with AUTHOR as 1, TIMESTAMP as 2 and SUBJECT as 3,
 * and unset slots as 0.
 */
package dravovex.calledor.blame.render;

public final class LabelSwitchMap {
    /**
     * Read by indexing with a constant's ordinal, so TIMESTAMP gives 2. It is filled once in the
     * static initializer below before any read.
     */
    public static final int[] $SwitchMap$dravovex$calledor$ui$blame$CacheKeyKind;

    // Maps enum ordinals to switch case indexes; constants missing at runtime are skipped
    static {
        int[] iArr = new int[CacheKeyKind.values().length];
        try {
            iArr[CacheKeyKind.AUTHOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[CacheKeyKind.TIMESTAMP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[CacheKeyKind.SUBJECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$dravovex$calledor$ui$blame$CacheKeyKind = iArr;
    }
}
