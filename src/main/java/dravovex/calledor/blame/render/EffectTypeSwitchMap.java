/*
 * Holds a table from EffectType ordinals to case numbers 1 through 6, in the order
 * LINE_UNDERSCORE, BOLD_LINE_UNDERSCORE, STRIKEOUT, WAVE_UNDERSCORE, BOLD_DOTTED_LINE, BOXED. The
 * array has one slot per constant that the platform's EffectType defines at runtime. Any other
 * effect type, or one of these six that is absent, keeps 0 and matches no case.
 */
package dravovex.calledor.blame.render;

import com.intellij.openapi.editor.markup.EffectType;

public final class EffectTypeSwitchMap {
    public static final int[] $SwitchMap$com$intellij$openapi$editor$markup$EffectType;

    // Maps enum ordinals to switch case indexes; constants missing at runtime are skipped
    static {
        int[] iArr = new int[EffectType.values().length];
        try {
            iArr[EffectType.LINE_UNDERSCORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EffectType.BOLD_LINE_UNDERSCORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EffectType.STRIKEOUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EffectType.WAVE_UNDERSCORE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EffectType.BOLD_DOTTED_LINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EffectType.BOXED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$intellij$openapi$editor$markup$EffectType = iArr;
    }
}
