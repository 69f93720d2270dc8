/*
 * Photo panel whose two buttons start an image crop with this fragment as the result target. Which
 * button was tapped decides, through pickedAsBackground, whether the cropped bitmap becomes the
 * background or an added image in onActivityResult. If read permission is missing when the view is
 * built, the buttons get no listeners and write permission is requested instead. Granting it
 * starts a crop on a freshly made temp file. The editor listener must be set before any result
 * arrives or close is tapped.
 */
package fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import evrirel.logomakerpro.logomakerplus.EditorFragment;
import evrirel.logomakerpro.logomakerplus.EditorItemListener;
import evrirel.logomakerpro.logomakerplus.R;

import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class PhotoPickFragment extends EditorFragment implements View.OnClickListener {
    /**
     * Defaults to true. The sticker button sets it false and the background button sets it true
     * again, so it holds the most recent choice.
     */
    private boolean pickedAsBackground =true;
    private boolean pickedAsSticker =true;
    View rootView;
    EditorItemListener editorItemListener;
    ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.image_selector_fragment_layout, container, false);
        initLayout();
        checkForWritePermission();

        return rootView;
    }

    private void initLayout() {
        // Button listeners are only attached when read permission is already held at view
        // creation.
        if(checkForPermission()) {
            View set_background = rootView.findViewById(R.id.set_as_background);
            View set_sticker = rootView.findViewById(R.id.set_as_sticker);


            set_background.setOnClickListener(this);
            set_sticker.setOnClickListener(this);

        }else {
            // Asked through the fragment, so the answer reaches onRequestPermissionsResult below.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        rootView.findViewById(R.id.slide_close_fragment_imageSelectorfragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editorItemListener.onFragmentClosed(PhotoPickFragment.this);
            }
        });
    }


    /**
     * Fixed path in the external storage root. Any old file is deleted and a new empty one is
     * created. On any exception it shows a toast and returns null.
     */
    public File createTemFile(){
        File photo = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tmp_3d_name_make.jpg");
        try {
            if (photo.exists()) {
                photo.delete();
            }
            photo.createNewFile();
            return photo;
        } catch (Exception e) {
            Toast.makeText(getContext(), "Unable To fetch file make sure read and write" +
                    " permissions are given", Toast.LENGTH_LONG).show();
            return null;
        }
    }


    File file;

    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener) {
        this.editorItemListener = editorItemListener;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any OK result delivered here is read as a crop
        // result. A cancelled crop changes nothing.
        if (resultCode==Activity.RESULT_OK){
            Uri resultUri= CropImage.getActivityResult(data).getUri();
            Bitmap result=null;
            try {
                // Decodes the full cropped image into memory on the main thread.
                result = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
                if (pickedAsBackground){
                    editorItemListener.onBackgroundChanged(result , 0);
                }
                else {
                    editorItemListener.onImageAdded(result);
                }

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Unable to read the cropped image", Toast.LENGTH_SHORT).show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean checkForPermission() {
        // Below API 23, permissions are granted at install time, so no runtime check is needed.
        // From 23 on, requireNonNull throws if the fragment is detached.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
            return  Objects.requireNonNull(getActivity()).
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        }
        else {
            return true;
        }
    }

    private  boolean checkForWritePermission(){

        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
            return  Objects.requireNonNull(getActivity()).
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        }
        else {
            return true;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first permission entry is checked; an interrupted request has none. If it is
        // granted, cropping starts from the temp file, unless that file could not be made.
        if (permissions.length > 0 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            File temp = createTemFile();
            if (temp != null)
                CropImage.activity(Uri.fromFile(temp))
                        .start(getContext(), PhotoPickFragment.this);
            }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.set_as_background : {
                pickedAsBackground=true;

                // Passing this fragment makes the crop result come back to its onActivityResult.
                CropImage.activity()
                      .start(getContext(), this);

                    break;
            }
            case R.id.set_as_sticker : {
                pickedAsSticker=true;
                // Clearing the flag sends the next result to onImageAdded instead of
                // onBackgroundChanged.
                pickedAsBackground=false;

                CropImage.activity()
                        .start(getContext(), this);


                break;
            }
            default:
                break;
        }
    }



}
