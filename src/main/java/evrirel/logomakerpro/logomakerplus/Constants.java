package evrirel.logomakerpro.logomakerplus;

import android.content.Context;
import android.os.Environment;

import evrirel.logomakerpro.model.LogoPack;
import evrirel.logomakerpro.model.TemplateModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Values shared by the editor, its panels and the home screen.
 */
public class Constants {

    // Bundle keys the editor uses to hand a text sticker's state to its panels.
    public static final String SHADOW_DX = "SHADOW_DX";
    public static final String SHADOW_DY = "SHADOW_DY";
    public static final String SHADOW_RADIUS = "SHADOW_RADIUS";
    public static final String TEXT_COLOR = "TEXT_COLOR";
    public static final String TEXT_SPACING = "TEXT_SPACING";
    public static final String TEXT_ARC = "TEXT_ARC";
    public static final String TEXT_OPACITY = "TEXT_OPACITY";

    // Request code of the crop activity started after "save crop".
    public static final int SAVE_CROP = 301;

    // Tags of the canvas size views in shape_layout, spelled as Dialogs.ShapeSelectorDialogs matches them.
    public static final String[] SHAPE_TAGS = {"Logo", "Youtube Thumbnail", "Google + Cover", "LinkedIn Cover",
            "Twitch Cover", "Twitter Post", "Facebook Post", "Facebook Profile\nPicture", "Tumblr Graphic",
            "Facebook Ad Image", "Twitch Video Image", "LinkedIn Banner", "Letter 72 dpi", "Presentation",
            "Pinterest Pin", "Device Wallpaper\nLandscape", "Device Wallpaper\nPortrait"};

    public static final int[] BACKGROUND = {R.drawable.background_1, R.drawable.background_2,
            R.drawable.background_3, R.drawable.background_4};

    public static final int[] PATTERN = {R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3};

    public static List<LogoPack> logoPacks = new ArrayList<>();

    // Asset paths of the fonts under assets/fonts; null until refreshValue has listed them.
    public static String[] fontsList;

    // Root of external storage; saved work goes into its LogoMakerOffline folder.
    public static String pathFile = Environment.getExternalStorageDirectory().getAbsolutePath();

    // The template picked on the home screen, read by the editor when it starts with "fromTemplate".
    public static TemplateModel templateModel;

    public static void refreshValue(Context context) {
        pathFile = Environment.getExternalStorageDirectory().getAbsolutePath();

        logoPacks = new ArrayList<>();
        logoPacks.add(new LogoPack(context.getString(R.string.pack_shapes), new Integer[]{
                R.drawable.logo_shape_1, R.drawable.logo_shape_2, R.drawable.logo_shape_3}));
        logoPacks.add(new LogoPack(context.getString(R.string.pack_badges), new Integer[]{
                R.drawable.logo_badge_1, R.drawable.logo_badge_2, R.drawable.logo_badge_3}));

        try {
            String[] fonts = context.getAssets().list("fonts");
            fontsList = new String[fonts.length];
            for (int i = 0; i < fonts.length; i++) {
                fontsList[i] = "fonts/" + fonts[i];
            }
        } catch (IOException e) {
            fontsList = null;
        }
    }
}
