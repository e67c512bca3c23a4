package dravovex.calledor.status;

import dravovex.calledor.branch.BranchStatus;

public final class StatusSwitchMap {
    public static final int[] $SwitchMap$dravovex$calledor$branch$BranchStatus;

    // Maps enum ordinals to switch case indexes; constants missing at runtime are skipped
    static {
        // MERGED maps to 1 and OLD_COMMIT to 2. Other BranchStatus values stay 0 and match no
        // case.
        int[] iArr = new int[BranchStatus.values().length];
        try {
            iArr[BranchStatus.MERGED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[BranchStatus.OLD_COMMIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$dravovex$calledor$branch$BranchStatus = iArr;
    }
}
