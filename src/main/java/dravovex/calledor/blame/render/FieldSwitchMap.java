package dravovex.calledor.blame.render;

public final class FieldSwitchMap {
    /**
     * Indexed by SegmentKind ordinal. Values 1 to 6 pick a case, and 0 means no case.
     */
    public static final int[] $SwitchMap$dravovex$calledor$ui$blame$Field;

    // Maps enum ordinals to switch case indexes; constants missing at runtime are skipped
    static {
        // Sized by the current enum, so every ordinal has a slot. Constants not listed below stay
        // 0 and match no case.
        int[] iArr = new int[SegmentKind.values().length];
        try {
            iArr[SegmentKind.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SegmentKind.AUTHOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SegmentKind.TIMESTAMP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SegmentKind.SUBJECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SegmentKind.ISSUE_REFERENCE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SegmentKind.ISSUE_LINK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$dravovex$calledor$ui$blame$Field = iArr;
    }
}
