/*
 * Lists, in the background, the file names in the assets folder stickers/<stickerDir> taken from
 * the fragment. It returns them as an Arrays.asList view, or null when the asset listing throws
 * IOException.
 */
package li.etc.mirk.ui;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import li.etc.mirk.App;

class StickerListAssetTask extends AsyncTask {
    final StickerListFragment fragment;

    StickerListAssetTask(StickerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadStickerNames();
    }

    /**
     * 获取指定表情文件夹下的资源图片，读取失败时返回 null
     */
    private List<String> loadStickerNames() {
        List<String> stickerNames = null;
        try {
            stickerNames = Arrays.asList(App.getContext().getAssets()
                    .list("stickers" + File.separator + fragment.stickerDir));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stickerNames;
    }
}
