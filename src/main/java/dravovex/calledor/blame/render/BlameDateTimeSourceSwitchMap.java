/*
 * Holds a lookup table from BlameDateTimeSource ordinals to small case numbers. AUTHOR's slot gets
 * 1 and COMMITTER's gets 2.
 */
package dravovex.calledor.blame.render;

import dravovex.calledor.model.config.BlameDateTimeSource;

public final class BlameDateTimeSourceSwitchMap {
    /**
     * Sized from values(), so every ordinal indexes in range, and any slot left unset reads 0 and
     * matches no case.
     */
    public static final int[] $SwitchMap$dravovex$calledor$model$config$BlameDateTimeSource;

    // Maps enum ordinals to switch case indexes; constants missing at runtime are skipped
    static {
        int[] iArr = new int[BlameDateTimeSource.values().length];
        try {
            iArr[BlameDateTimeSource.AUTHOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[BlameDateTimeSource.COMMITTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$dravovex$calledor$model$config$BlameDateTimeSource = iArr;
    }
}
