/*
 * One page of logo packs. newInstance stores a pack title and a list index; onCreate reads them
 * back; inIt shows that pack's resource files in a three-column grid. Adapter selections come back
 * through onItemSelected and go to the attached context as an OnFragmentInteractionListener.
 * onAttach enforces that interface, throwing if the context lacks it, and onDetach drops the
 * reference.
 */
package fragment;

import Adapters.AdpterViewLogos;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import evrirel.logomakerpro.logomakerplus.Constants;
import evrirel.logomakerpro.logomakerplus.R;

public class InnerPagerFragment extends Fragment implements AdpterViewLogos.LogoSelectedInterface {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Title of the pack; it is stored but not used to pick the pack.
     */
    private String mParam_Tag;
    /**
     * Index into Constants.logoPacks. It stays 0 if no arguments were set.
     */
    private int mParam_ListId;
    private Context context;
    private RecyclerView recyclerView;
    AdpterViewLogos adpterViewLogos;
    public InnerPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a page for the pack at listId, passing both values through arguments so they survive
     * fragment recreation.
     */
    public static InnerPagerFragment newInstance(String title,
                                                 int listId) {
        InnerPagerFragment  fragment = new InnerPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putInt(ARG_PARAM2, listId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam_Tag = getArguments().getString(ARG_PARAM1);
            mParam_ListId = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_inner_pager, container, false);
        inIt(view);
        return view;
    }

    private void inIt(View view) {
        recyclerView=view.findViewById(R.id.recycler_inner_fragment);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext() ,3));

        // Relies on the context stored in onAttach, which runs before onCreateView.
        progressDialog=new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // listId must be a valid index into Constants.logoPacks, or get() throws.
        adpterViewLogos=new AdpterViewLogos(context , Constants.logoPacks.get(mParam_ListId).getResource_files());
        adpterViewLogos.setListnerLogoSelectedInterface(InnerPagerFragment.this);
        recyclerView.setAdapter(adpterViewLogos);
    }






    /**
     * Non-null only between onAttach and onDetach, so onItemSelected must only fire while
     * attached.
     */
    private OnFragmentInteractionListener mListener;


    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        // Only the attached context is checked, not a parent fragment.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }



    @Override
    public void onItemSelected(int position, int drawableId, int width, int height) {
        // The Uri is always empty. The position, drawable id and size are passed on from the
        // adapter unchanged.
        mListener.onFragmentInteraction( position,  Uri.parse("") ,  drawableId,  width,height);
    }

    public interface OnFragmentInteractionListener {
         void onFragmentInteraction (int position, Uri uri , int drawableId, int width, int height);
    }



    ProgressDialog progressDialog ;


}
