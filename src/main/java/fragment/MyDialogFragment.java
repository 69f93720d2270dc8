/*
 * Dialog with one tab per logo pack. tabsSetting walks Constants.logoPacks in order, adding each
 * pack's title as a tab label and an InnerPagerFragment built with the pack's position. The pager
 * then binds those pages and titles and links them to the tab layout. The progress dialog is shown
 * and dismissed within the same synchronous call.
 */
package fragment;

import Adapters.LogosPagerAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import evrirel.logomakerpro.logomakerplus.Constants;
import evrirel.logomakerpro.logomakerplus.R;
import evrirel.logomakerpro.model.LogoPack;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MyDialogFragment extends DialogFragment implements InnerPagerFragment.OnFragmentInteractionListener {

    Context context ;
    TabLayout tabLayoutInner;
    ViewPager viewPagerInner;
    ArrayList<Fragment> fragmentArrayList;
    ArrayList<String> tabsList;
    ProgressDialog progressDialog ;
    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        // Stored for the progress dialog built in inIt, which runs after attach.
        this.context=context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.dialogfragmentlayout, container, false);
        inIt(view);
        tabsSetting();


        return view;
    }

    private void inIt(View view) {
        progressDialog=new ProgressDialog(context);
        progressDialog.setCancelable(false);
        fragmentArrayList=new ArrayList<>();
        tabsList=new ArrayList<>();
        tabLayoutInner=view.findViewById(R.id.tab_layout_dialog_fragment);
        viewPagerInner=view.findViewById(R.id.viewpager_dialogfragment);
        // Keeps two pages on either side of the current one alive while swiping.
        viewPagerInner.setOffscreenPageLimit(2);

    }

    private void tabsSetting() {

        progressDialog.setMessage("Preparing ... ");
        progressDialog.show();

        // Clearing first stops a recreated view from duplicating tabs and pages.
        fragmentArrayList.clear();
        tabsList.clear();
        // The loop position doubles as the list index, so page n looks up
        // Constants.logoPacks.get(n).
        int listId=0;
        for (LogoPack logoPack :Constants.logoPacks){
            tabsList.add(logoPack.getPack_title());
            fragmentArrayList.add(InnerPagerFragment.newInstance(logoPack.getPack_title(),listId));
            listId++;
        }
        viewPagerInner.setAdapter(new LogosPagerAdapter(getChildFragmentManager(), fragmentArrayList, tabsList));
        // Must follow setAdapter so the tabs take their titles from the adapter.
        tabLayoutInner.setupWithViewPager(viewPagerInner) ;
        if(progressDialog!=null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


    }

    @Override
    public void onFragmentInteraction(int position, Uri uri , int drawableId, int width, int height) {

    }
}
