// Stand-in for PictureSelector 2.x's picker screen: lists the device's images/videos from MediaStore,
// lets the user tick them (single or multiple, up to the maximum), crops a single image if asked, and returns them
package com.luck.picture.lib;

import ai.talbevan.data.entity.LocalMedia;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    static final String EXTRA_MIME_TYPE = "picker_mime_type";
    static final String EXTRA_MAX = "picker_max";
    static final String EXTRA_MIN = "picker_min";
    static final String EXTRA_MODE = "picker_mode";
    static final String EXTRA_CROP = "picker_crop";
    static final String EXTRA_RATIO_X = "picker_ratio_x";
    static final String EXTRA_RATIO_Y = "picker_ratio_y";
    static final String EXTRA_GIF = "picker_gif";
    static final String EXTRA_SELECTED = "picker_selected";

    private final List<LocalMedia> medias = new ArrayList<LocalMedia>();
    private ListView listView;
    private int max;
    private int min;
    private boolean single;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int mimeType = intent.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofAll());
        single = intent.getIntExtra(EXTRA_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE;
        max = single ? 1 : intent.getIntExtra(EXTRA_MAX, 9);
        min = intent.getIntExtra(EXTRA_MIN, 0);
        boolean gif = intent.getBooleanExtra(EXTRA_GIF, false);
        if (mimeType != PictureMimeType.ofVideo()) {
            load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gif);
        }
        if (mimeType != PictureMimeType.ofImage()) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, gif);
        }
        List<String> names = new ArrayList<String>();
        for (LocalMedia media : medias) {
            names.add(new File(media.getPath()).getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(this);
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        @SuppressWarnings("unchecked")
        List<LocalMedia> selected = (List<LocalMedia>) intent.getSerializableExtra(EXTRA_SELECTED);
        if (selected != null && !single) {
            for (LocalMedia s : selected) {
                for (int i = 0; i < medias.size(); i++) {
                    if (medias.get(i).getPath().equals(s.getPath())) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    private void load(Uri uri, boolean gif) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        Cursor cursor = getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String type = cursor.getString(1);
                if (path == null || !new File(path).exists() || (!gif && "image/gif".equals(type))) {
                    continue;
                }
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                media.setPictureType(type);
                media.setWidth(cursor.getInt(2));
                media.setHeight(cursor.getInt(3));
                medias.add(media);
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (single) {
            finishWith(selected());
        } else if (listView.getCheckedItemCount() > max) {
            listView.setItemChecked(position, false);
            Toast.makeText(this, "最多选择" + max + "个", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        ArrayList<LocalMedia> result = selected();
        if (result.size() < min) {
            Toast.makeText(this, "至少选择" + min + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        finishWith(result);
    }

    private ArrayList<LocalMedia> selected() {
        ArrayList<LocalMedia> result = new ArrayList<LocalMedia>();
        for (int i = 0; i < medias.size(); i++) {
            if (listView.isItemChecked(i)) {
                result.add(medias.get(i));
            }
        }
        return result;
    }

    private void finishWith(ArrayList<LocalMedia> result) {
        Intent intent = getIntent();
        if (single && intent.getBooleanExtra(EXTRA_CROP, false) && result.size() == 1
                && result.get(0).getPictureType() != null && result.get(0).getPictureType().startsWith("image")) {
            LocalMedia media = result.get(0);
            String out = new File(PictureFileUtils.getDiskCacheDir(this),
                    System.currentTimeMillis() + PictureMimeType.getLastImgType(media.getPath())).getPath();
            if (UCropActivity.crop(media.getPath(), out, intent.getIntExtra(EXTRA_RATIO_X, 0),
                    intent.getIntExtra(EXTRA_RATIO_Y, 0), 90)) {
                media.setCutPath(out);
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, (Serializable) result));
        finish();
    }
}
