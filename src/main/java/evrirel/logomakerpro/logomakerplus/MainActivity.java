/*
 * Refreshes the shared Constants, sends the two home buttons to the editor and to the saved-work
 * viewer, and fills a three-column grid with the first logo pack's drawables. Picking a grid item
 * builds a TemplateModel from that drawable and two asset fonts and stores it in
 * Constants.templateModel. It then starts the editor with the fromTemplate extra, and that extra
 * tells the editor to read the stored template.
 */
package evrirel.logomakerpro.logomakerplus;

import Adapters.AdpterViewLogos;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import evrirel.logomakerpro.LoadAdsMainActivity;
import evrirel.logomakerpro.model.TemplateModel;

/**
 * Home screen: a new design, a design from a template, or the saved work.
 */
public class MainActivity extends LoadAdsMainActivity implements View.OnClickListener, AdpterViewLogos.LogoSelectedInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initlize(this);
        setContentView(R.layout.activity_main);

        // Must run before the adapter below, which reads Constants.logoPacks; it also lists the
        // fonts that onItemSelected reads.
        Constants.refreshValue(getApplicationContext());

        findViewById(R.id.new_design).setOnClickListener(this);
        findViewById(R.id.saved_work).setOnClickListener(this);

        // The templates are the first logo pack's drawables.
        AdpterViewLogos templatesAdapter = new AdpterViewLogos(this, Constants.logoPacks.get(0).getResource_files());
        templatesAdapter.setListnerLogoSelectedInterface(this);
        RecyclerView templates = findViewById(R.id.templates);
        templates.setLayoutManager(new GridLayoutManager(this, 3));
        templates.setAdapter(templatesAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_design:
                startActivity(new Intent(this, Editor.class));
                break;
            case R.id.saved_work:
                startActivity(new Intent(this, LogoViewer.class));
                break;
        }
    }

    @Override
    public void onItemSelected(int position, int drawableId, int width, int height) {
        // The name takes the first listed font and the slogan the last, so with a single font both
        // get the same one.
        Typeface nameFont = Typeface.createFromAsset(getAssets(), Constants.fontsList[0]);
        Typeface sloganFont = Typeface.createFromAsset(getAssets(), Constants.fontsList[Constants.fontsList.length - 1]);
        Constants.templateModel = new TemplateModel(BitmapFactory.decodeResource(getResources(), drawableId),
                getString(R.string.template_name), nameFont, Color.BLACK,
                getString(R.string.template_slogan), sloganFont, Color.DKGRAY);
        // The extra's value is the same word as its key, and the template itself travels through
        // the static field, not the intent.
        startActivity(new Intent(this, Editor.class).putExtra("fromTemplate", "fromTemplate"));
    }
}
