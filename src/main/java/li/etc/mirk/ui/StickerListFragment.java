/*
 * Shows the stickers of one directory as a grid. newInstance packs the directory, column count and
 * item layout into arguments, and onCreate unpacks them with fallbacks. onCreateView builds the
 * spaced grid and starts a task that loads the list. A tap passes the sticker name to the host
 * through StickerListener and then runs the activity's back handling.
 */
package li.etc.mirk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import li.etc.mirk.App;
import li.etc.mirk.doodle.R;
import li.etc.mirk.recycler.GridSpacingItemDecoration;
import li.etc.mirk.recycler.adapter.StickerAdapter;
import li.etc.mirk.recycler.adapter.StickerAdapter.StickerClickListener;
import li.etc.mirk.tools.CommonUtil;
import li.etc.mirk.tools.ViewUtil;

public class StickerListFragment extends Fragment implements StickerClickListener {


    /**
     * These keys must match the ones read in onCreate.
     */
    public static StickerListFragment newInstance(String stickerDir, int spanCount, int gridLayout) {
        StickerListFragment fragment = new StickerListFragment();
        Bundle args = new Bundle();
        args.putString("bundle_sticker_dir", stickerDir);
        args.putInt("bundle_grid_count", spanCount);
        args.putInt("bundle_grid_layout_res", gridLayout);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The system recreates fragments through a public no-argument constructor, so settings travel
     * only in the arguments.
     */
    public StickerListFragment() {
    }

    private int gridCount = 3;
    private int gridLayoutRes = R.layout.item_sticker_120;
    String stickerDir;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made by newInstance; the plain constructor
        // leaves them null.
        Bundle args = getArguments();
        stickerDir = args.getString("bundle_sticker_dir");
        gridCount = args.getInt("bundle_grid_count", 3);
        gridLayoutRes = args.getInt("bundle_grid_layout_res", R.layout.item_sticker_120);

        // A layout id of 0 from the caller falls back to the default as well.
        if (gridLayoutRes == 0) {
            gridLayoutRes = R.layout.item_sticker_120;
        }
    }

    private RecyclerView recyclerView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_stiker_list, container, false);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);

        // 设置空间
        int spanCount = gridCount;
        // The same space is used as top padding and as the gap between cells. Turning off padding
        // clipping lets items scroll under the padding.
        final int space = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_12);
        recyclerView.setPadding(0, space, 0, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, space));
        recyclerView.setAdapter(getStickerAdapter());


        // 加载列表
        CommonUtil.executeTask(new StickerListLoadTask(StickerListFragment.this), new Void[0]);

        return contentView;
    }

    private StickerAdapter adapter;

    /**
     * Built lazily on first use. It needs getActivity(), so it must not run before the fragment is
     * attached.
     */
    final StickerAdapter getStickerAdapter() {
        if (adapter == null) {
            adapter = new StickerAdapter(getActivity(), stickerDir, gridLayoutRes, this);
        }
        return adapter;
    }

    @Override
    public final void onStickerClick(String sticker) {
        if (listener != null) {
            listener.setSticker(sticker);
        }
        // Back runs even when no listener is attached.
        getActivity().onBackPressed();
    }


    private StickerListFragment$StickerListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement StickerListener, or this cast throws ClassCastException.
        listener = (StickerListFragment$StickerListener) activity;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }
}
