/*
 * Pages through the images saved in a LogoMakerOffline folder under Constants.pathFile, and shares
 * or deletes the one on screen. onCreate lists the folder into files and builds the pager adapter
 * from that same array, so page index i maps to files[i]. onClick relies on this when it indexes
 * files by the pager's current item. After a delete the folder is listed again and a fresh adapter
 * replaces the old one, which keeps the two aligned.
 */
package evrirel.logomakerpro.logomakerplus;

import Adapters.SliderPagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

public class LogoViewer extends Activity implements View.OnClickListener {
    ViewPager pager;
    File parentFolder = null;
    File[] files;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slider_layout);


        pager = findViewById(R.id.viewPager);
        parentFolder = new File(Constants.pathFile, "LogoMakerOffline");
        // Creating the folder on first run means the listing below finds an empty directory rather
        // than a missing one.
        if (!parentFolder.exists())
            parentFolder.mkdirs();
        // loading the saved logos
        try {
            // listFiles returns null when the path is not a directory or an I/O error occurs;
            // files.length on the next line then throws, and the empty catch ends onCreate with no
            // adapter and no message.
            boolean isExists = (files = parentFolder.listFiles()) != null;
            isExists &= files.length > 0;
            if (isExists) {
                // Listeners are attached only when at least one file exists, so with an empty
                // folder the share and delete buttons do nothing.
                findViewById(R.id.share).setOnClickListener(this);
                findViewById(R.id.delete).setOnClickListener(this);

                SliderPagerAdapter pagerAdapter = new SliderPagerAdapter(this, files);
                pager.setAdapter(pagerAdapter);
             } else Toast.makeText(this, "No Saved Work found", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.delete:
                if (files.length <= 0) {
                    Toast.makeText(LogoViewer.this, "No Saved Work found", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean isDeleted = files[(pager.getCurrentItem())].delete();
                if (isDeleted) {
                    Toast.makeText(getApplicationContext(), "Deleted Refresh Slider!!", Toast.LENGTH_LONG).show();
                    // The folder is listed again and a new adapter built so the deleted page
                    // disappears; an empty adapter takes the last page away.
                    files = parentFolder.listFiles();
                    SliderPagerAdapter pagerAdapter = new SliderPagerAdapter(LogoViewer.this, files);
                    pager.setAdapter(pagerAdapter);
                    // Deleting the only file leaves files empty, so the new adapter has no pages
                    // and this toast reports it.
                    if (files.length <= 0) {
                        Toast.makeText(LogoViewer.this, "No Saved Work found", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Unable To Delete File :(", Toast.LENGTH_LONG).show();
                break;
            case R.id.share:

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("image/png");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", files[(pager.getCurrentItem())]));

                    } else
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(files[(pager.getCurrentItem())]));
                    // Lets the receiving app read the content URI without holding storage
                    // permission itself.
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(sendIntent);

                } catch (Exception e) {
                    // Reached when files is empty, which makes the index out of range, or when no
                    // app can handle the share.
                    Toast.makeText(getApplicationContext(), "Nothing To Share", Toast.LENGTH_LONG).show();
                }

                break;

        }
    }

}
