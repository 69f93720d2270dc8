/*
 * Two dialogs used while editing. AddTextDialog reads a line of text and hands it to an
 * EditorItemListener as new or edited text. ShapeSelectorDialogs is a fullscreen picker whose
 * tagged tiles resize a given ViewGroup to a preset canvas size and store the chosen tag in the
 * static Editor.shapeType. The add-text listener has to be set with setAddTextListener before the
 * user confirms non-empty text, since onClick calls it without a null check.
 */
package evrirel.logomakerpro.logomakerplus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

public class Dialogs {

    public static class AddTextDialog extends Dialog implements View.OnClickListener {

        EditorItemListener editorItemListener;
        /**
         * False for the one-argument constructor and true for the pre-filling one; it alone
         * decides whether confirming reports onTextAdded or onTextEdited.
         */
        boolean isEdit = false;

        public AddTextDialog(Context context) {
            super(context);
            // Window features must be requested before setContentView, or Android throws because
            // content has already been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.add_text_dialog);
            // Copies the current window attributes first so only the width changes; MATCH_PARENT
            // makes the dialog span the screen instead of wrapping its content.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(this.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            this.getWindow().setAttributes(layoutParams);
            // Runs after setContentView because the buttons are looked up in the inflated layout,
            // and before it findViewById would return null.
            initButtons();
        }

        /**
         * Pre-fills the field with text and sets isEdit, so confirming reports onTextEdited
         * instead of onTextAdded.
         */
        public AddTextDialog(Context context, String text) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.add_text_dialog);
            ((EditText) findViewById(R.id.dialog_input_text)).setText(text);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(this.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            this.getWindow().setAttributes(layoutParams);
            initButtons();
            isEdit = true;
        }

        public void setAddTextListener(EditorItemListener editorItemListener) {
            this.editorItemListener = editorItemListener;
        }

        /**
         * Both buttons use this dialog as their listener, and onClick tells them apart by view id.
         */
        private void initButtons() {
            findViewById(R.id.add_text_dialog).setOnClickListener(this);
            findViewById(R.id.cancel_add_text_dialog).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_text_dialog:
                    String text = ((EditText) findViewById(R.id.dialog_input_text)).getText().toString();
                    // Only an empty string is rejected: "" shows the toast, while " " passes and
                    // is sent to the listener as it is.
                    if (!text.isEmpty()) {
                        if (!isEdit)
                            editorItemListener.onTextAdded(text);
                        else
                            editorItemListener.onTextEdited(text);

                    } else {
                        Toast.makeText(getContext(), "Nothing to add", Toast.LENGTH_SHORT).show();
                    }
                    // Dismissal happens whether or not text was sent, so an empty entry also
                    // closes the dialog.
                    dismiss();
                    break;
                case R.id.cancel_add_text_dialog:
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Fullscreen, non-cancelable canvas-size picker; the tiles found for the tags in
     * Constants.SHAPE_TAGS share one click handler that applies their size to viewGroup.
     */
    static class ShapeSelectorDialogs extends Dialog implements View.OnClickListener {

        /**
         * The view resized on selection; it must already have layout params, since onClick reads
         * and modifies them.
         */
        ViewGroup viewGroup;

        ShapeSelectorDialogs(Context context, ViewGroup viewGroup) {
            super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            // Not cancelable, so neither back nor a touch outside closes it; only picking a tile
            // dismisses it, and back is handled in onBackPressed.
            setCancelable(false);
            setContentView(R.layout.shape_layout);

            // initialize different views;
            this.viewGroup = viewGroup;
            initShapeClickListener();
        }

        private void initShapeClickListener() {

            for (int index = 0; index < Constants.SHAPE_TAGS.length; index++) {
                // A tag with no matching view makes findViewWithTag return null; the resulting
                // NullPointerException is logged and the loop moves on to the next tag, so one
                // missing tile does not stop the rest from being wired.
                try {
                    findViewById(R.id.parent_shapes_scroller).findViewWithTag(Constants.SHAPE_TAGS[index]).setOnClickListener(this);
                } catch (NullPointerException e) {
                    Log.i("ExceptionCalls", "initShapeClickListener: " + Constants.SHAPE_TAGS[index]);
                }
            }

        }

        @Override
        public void onClick(View v) {
            // Both start at 0, so a tag that matches no case leaves the view group sized 0 by 0
            // pixels.
            int width = 0, height = 0;
            // Case labels must equal the view tags exactly, including the embedded newline in
            // two-line labels such as Facebook Profile\nPicture.
            switch (v.getTag().toString()) {
                case "Logo":
                    // getDimension returns a float in pixels already scaled for screen density,
                    // and the int cast truncates, so 250.9 becomes 250.
                    width = (int) getContext().getResources().getDimension(R.dimen.Logo_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Logo_height);
                    break;
                case "Youtube Thumbnail":
                    width = (int) getContext().getResources().getDimension(R.dimen.Youtube_Thumbnail_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Youtube_Thumbnail_height);
                    break;
                case "Google + Cover":
                    width = (int) getContext().getResources().getDimension(R.dimen.Google_Plus_Cover_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Google_Plus_Cover_height);
                    break;
                case "LinkedIn Cover":
                    width = (int) getContext().getResources().getDimension(R.dimen.LinkedIn_Cover_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.LinkedIn_Cover_height);
                    break;
                case "Twitch Cover":
                    width = (int) getContext().getResources().getDimension(R.dimen.Twitch_Cover_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Twitch_Cover_height);
                    break;
                case "Twitter Post":
                    width = (int) getContext().getResources().getDimension(R.dimen.Twitter_Post_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Twitter_Post_height);
                    break;
                case "Facebook Post":
                    width = (int) getContext().getResources().getDimension(R.dimen.Facebook_Post_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Facebook_Post_height);
                    break;
                case "Facebook Profile\nPicture":
                    width = (int) getContext().getResources().getDimension(R.dimen.Facebook_Profile_Picture_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Facebook_Profile_Picture_height);
                    break;
                case "Tumblr Graphic":
                    width = (int) getContext().getResources().getDimension(R.dimen.Tumblr_Graphic_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Tumblr_Graphic_height);
                    break;
                case "Facebook Ad Image":
                    width = (int) getContext().getResources().getDimension(R.dimen.Facebook_Ad_Image_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Facebook_Ad_Image_height);
                    break;
                case "Twitch Video Image":
                    width = (int) getContext().getResources().getDimension(R.dimen.Twitch_Video_Image_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Twitch_Video_Image_height);
                    break;
                case "LinkedIn Banner":
                    width = (int) getContext().getResources().getDimension(R.dimen.LinkedIn_Banner_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.LinkedIn_Banner_height);
                    break;
                case "Letter 72 dpi":
                    width = (int) getContext().getResources().getDimension(R.dimen.Letter_72_dpi_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Letter_72_dpi_height);
                    break;
                case "Presentation":
                    width = (int) getContext().getResources().getDimension(R.dimen.Presentation_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Presentation_height);
                    break;
                case "Pinterest Pin":
                    width = (int) getContext().getResources().getDimension(R.dimen.Logo_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Logo_height);
                    break;
                case "Device Wallpaper\nLandscape":
                    width = (int) getContext().getResources().getDimension(R.dimen.Device_Wallpaper_Landscape_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Device_Wallpaper_Landscape_height);
                    break;
                case "Device Wallpaper\nPortrait":
                    width = (int) getContext().getResources().getDimension(R.dimen.Device_Wallpaper_Portrait_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Device_Wallpaper_Portrait_height);
                    break;
            }
            // The existing params are changed in place and then set back, since setLayoutParams is
            // what triggers a new layout at the new size.
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            viewGroup.setLayoutParams(layoutParams);
            // Stores the raw tag, newline included, in Editor's static field, which outlives this
            // dialog.
            Editor.shapeType = v.getTag().toString();
            dismiss();
        }

        /**
         * Dialog's own back handling only cancels a cancelable dialog, so here the super call
         * leaves the dialog open and back just starts MainActivity.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            Intent intent = new Intent(getContext(), MainActivity.class);
            getContext().startActivity(intent);


        }
    }


}
