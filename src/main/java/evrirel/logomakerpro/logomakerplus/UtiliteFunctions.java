/*
 * Converts dp to pixels by screen density and truncates, so 2.5 dp at density 1.5 gives 3 px.
 */
package evrirel.logomakerpro.logomakerplus;

import android.content.Context;

public class UtiliteFunctions {

    public static int convertDpToPixel(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
