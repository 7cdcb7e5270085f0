/*
 * This activity lets the user pick a poster background and an aspect ratio, then opens
 * PosterActivity with those choices as intent extras. On create it fetches background categories
 * over Retrofit into thumbnail_bg and shows one SnapAdapter row per category. The list adapters
 * are given this activity and reach it through public methods such as itemClickSeeMoreAdapter,
 * updateColor and onBackgroundPicked. A picked color or image fills five ratio previews through
 * cropInRatio, and tapping a preview calls callActivity. The fields bgImageURL, flag, hex and
 * colorPosition decide which background extras go out. Gallery and camera photos go through the
 * static bitmap into CropActivity and then to PosterActivity with the ratio "cropImg".
 */
package com.jallavik.postermaker.free.postermaker.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jallavik.postermaker.free.R;
import com.jallavik.postermaker.free.model.MainBG;
import com.jallavik.postermaker.free.model.PosterBG;
import com.jallavik.postermaker.free.model.Snap;
import com.jallavik.postermaker.free.postermaker.adapter.ColorListAdapter;
import com.jallavik.postermaker.free.postermaker.adapter.SnapAdapter;
import com.jallavik.postermaker.free.postermaker.adapter.SubCategorySeeMoreAdapter;
import com.jallavik.postermaker.free.postermaker.callApi.ApiClient;
import com.jallavik.postermaker.free.postermaker.callApi.ApiInterface;
import com.jallavik.postermaker.free.postermaker.utility.AdsUtility;
import com.jallavik.postermaker.free.postermaker.utility.GoogleMobileAdsConsentManager;
import com.jallavik.postermaker.free.postermaker.utility.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SelectBGActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int CAMERA_PERMISSION_REQUEST = 123;
    /**
     * Request codes that onActivityResult uses to tell the camera result from the gallery result.
     */
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    /**
     * Bundle key under which onSaveInstanceState stores mHorizontal and onCreate reads it back.
     */
    public static final String ORIENTATION = "orientation";
    Dialog dialog, dialogColor;
    private boolean mHorizontal;
    LinearLayout rlAd;
    float screenWidth, screenHeight;
    /**
     * The picked photo, already scaled to the screen size. It is public static so it outlives this
     * instance, and the crop intent carries only the marker extra "image".
     */
    public static Bitmap bitmap;
    /**
     * File the camera writes its photo to through EXTRA_OUTPUT. It is read back in the
     * SELECT_PICTURE_FROM_CAMERA case.
     */
    File tempFile;
    TextView back, msgs;
    ImageView image1, image2, image3, image4, image5, image6;
    RelativeLayout image_container;
    private Animation animSlideUp, animSlideDown;
    /**
     * Request code for CropActivity; a successful result opens PosterActivity with the crop ratio.
     */
    private static final int OPEN_CUSTOM_ACITIVITY = 4;
    private RecyclerView mRecyclerView;
    SnapAdapter snapAdapter;
    /**
     * Starting color of the custom picker. Every preset or custom pick overwrites it.
     */
    private int bColor = Color.parseColor("#4149b6");
    LinearLayout progressBar, llCamera, llGalary, llColor;
    /**
     * An empty value means the background is a color. showRatioPreviews(String) sets it to the
     * chosen image, and tapping the color option clears it.
     */
    String bgImageURL = "";
    GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    /**
     * Preset "#RRGGBB" colors shown by ColorListAdapter. callActivity sends
     * colorList[colorPosition] as the hex extra when a preset was picked.
     */
    String[] colorList = {"#4682B4", "#4169E1", "#32CD32", "#2F4F4F", "#2E8B57", "#FDF5E6", "#FAFAD2", "#FAF0E6", "#FAEBD7",
            "#FA8072", "#F8F8FF", "#F5FFFA", "#F5F5F5", "#F5F5DC", "#F5DEB3", "#F4A460", "#F0FFFF", "#F0FFF0",
            "#F0F8FF", "#F0E68C", "#F08080", "#EEE8AA", "#EE82EE", "#E9967A", "#E6E6FA", "#E0FFFF", "#DEB887",
            "#DDA0DD", "#DCDCDC", "#DC143C", "#DB7093", "#DAA520", "#DA70D6", "#D8BFD8", "#D3D3D3", "#D2B48C",
            "#D2691E", "#CD853F", "#CD5C5C", "#C71585", "#C0C0C0", "#BDB76B", "#FFFAFA", "#FCD8C5", "#FFFAFA",
            "#FFFAF0", "#FFFACD", "#FFF8DC", "#FFF5EE", "#FFF0F5", "#FFEFD5", "#FFEBCD", "#FFE4E1", "#FFE4C4",
            "#FFE4B5", "#FFDEAD", "#BC8F8F", "#BA55D3", "#B8860B", "#B22222", "#B0E0E6", "#40E0D0", "#3CB371",
            "#EFC1AA", "#FCCDAC", "#EFB69A", "#EBA991", "#D69B7E", "#FCD4A9", "#FAE9CD", "#1E90FF", "#191970",
            "#FFE6B1", "#C8A173", "#C18F71", "#B18265", "#B36A33", "#FFFFF0", "#FFFF00", "#B0C4DE", "#AFEEEE",
            "#ADFF2F", "#ADD8E6", "#A9A9A9", "#A52A2A", "#A0522D", "#9ACD32", "#228B22", "#20B2AA", "#00FFFF",
            "#00FFFF", "#00FF7F", "#00FF00", "#00FA9A", "#00CED1", "#00BFFF", "#008B8B", "#008080", "#008000",
            "#006400", "#0000FF", "#00008B", "#000080", "#FFDAB9", "#FFD700", "#FFC0CB", "#FFB6C1", "#FFA500",
            "#FFA07A", "#FF8C00", "#FF7F50", "#FF69B4", "#FF6347", "#FF4500", "#FF1493", "#FF00FF", "#FF00FF",
            "#FF0000", "#9932CC", "#98FB98", "#9400D3", "#9370DB", "#90EE90", "#8FBC8F", "#8B4513", "#8B008B",
            "#8B0000", "#8A2BE2", "#87CEFA", "#87CEEB", "#808080", "#808000", "#800080", "#FDE8DD", "#F4D6D1",
            "#FFD0BC", "#800000", "#7FFFD4", "#7FFF00", "#7CFC00", "#7B68EE", "#778899", "#708090", "#6B8E23",
            "#6A5ACD", "#696969", "#66CDAA", "#6495ED", "#5F9EA0", "#556B2F", "#4B0082", "#48D1CC", "#483D8B"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bg);
        rlAd = findViewById(R.id.rl_ad);
        msgs = findViewById(R.id.msg);
        progressBar = findViewById(R.id.progress);
        // The spinner stays up until the category request either fills the list or fails.
        progressBar.setVisibility(View.VISIBLE);
        back = findViewById(R.id.tv_back);
        back.setOnClickListener(view -> finish());
        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

        // Banner and interstitial ads load only when the consent manager allows ad requests.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            // Posted so the banner is set up after rlAd has been attached and laid out.
            rlAd.post(() -> AdsUtility.mamangeAdpBannerAds(SelectBGActivity.this, rlAd));
            AdsUtility.showIntestitialAds(SelectBGActivity.this);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen size is the target size for gallery and camera bitmaps in onActivityResult.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

        // Each dialog is built once and reused. Every open calls setContentView again, which
        // replaces the earlier content.
        dialog = new Dialog(SelectBGActivity.this, R.style.DialogTheme);
        dialogColor = new Dialog(SelectBGActivity.this, R.style.DialogTheme);
        animSlideUp = Constants.getAnimUp(SelectBGActivity.this);
        animSlideDown = Constants.getAnimDown(SelectBGActivity.this);

        //ratio
        image_container = findViewById(R.id.image_container);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);

        llGalary = findViewById(R.id.ll_gallary);
        llCamera = findViewById(R.id.ll_camera);
        llColor = findViewById(R.id.ll_color);
        llGalary.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llColor.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // The request is asynchronous, so mHorizontal below is set before the list arrives.
        getBGAll();

        // On a first launch the orientation flag defaults to true. On recreation it is restored
        // from the saved bundle.
        if (savedInstanceState == null) {
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean(ORIENTATION);
        }
    }

    /**
     * Replaced wholesale by the network response. Its indexes are the positions that
     * itemClickSeeMoreAdapter receives.
     */
    ArrayList<MainBG> thumbnail_bg = new ArrayList<>();

    /**
     * Retrofit's enqueue runs the request off the main thread and, on Android, delivers onResponse
     * and onFailure on the main thread, so the callbacks can touch views directly.
     */
    public void getBGAll() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<PosterBG> call = apiInterface.getBackgroundFull();
        call.enqueue(new Callback<PosterBG>() {
            @Override
            public void onResponse(Call<PosterBG> call, Response<PosterBG> response) {

                // A null body or a null list throws inside this block. As on a failure, the
                // spinner is then swapped for the message view.
                try {
                    thumbnail_bg = response.body().getThumbnail_bg();
                    for (int i = 0; i < thumbnail_bg.size(); i++) {
                    }
                    setupAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    msgs.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<PosterBG> call, Throwable t) {
                // Network or parse failure: the spinner is swapped for the message view, and the
                // list stays hidden.
                progressBar.setVisibility(View.GONE);
                msgs.setVisibility(View.VISIBLE);
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ORIENTATION, mHorizontal);
    }

    /**
     * Adds one start-aligned Snap per category, with its name and item list, in response order. It
     * then hides the spinner and shows the list.
     */
    private void setupAdapter() {
        snapAdapter = new SnapAdapter(this, 1);
        for (int i = 0; i < thumbnail_bg.size(); i++) {
            snapAdapter.addSnap(new Snap(Gravity.START, thumbnail_bg.get(i).getCategory_name(), thumbnail_bg.get(i).getCategory_list()));
        }
        progressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(snapAdapter);
    }

    /**
     * Opens the reused dialog with every item of the category at position in a 3-column grid.
     * position must be a valid index into thumbnail_bg, and category_name must be non-null for
     * toUpperCase.
     */
    public void itemClickSeeMoreAdapter(int position, String category_name) {
        dialog.setContentView(R.layout.dialog_see_more);

        // Set before show so the dialog uses this enter and exit animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        LinearLayout dialogAd = dialog.findViewById(R.id.rl_ad);
        TextView tv_cat_name = dialog.findViewById(R.id.tv_cat_name);
        TextView txtclose = dialog.findViewById(R.id.tv_back);

        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_cat_name.setText(category_name.toUpperCase());
        RecyclerView rv_list = dialog.findViewById(R.id.rv_sub_list);
        rv_list.setLayoutManager(new GridLayoutManager(SelectBGActivity.this, 3));
        rv_list.setAdapter(new SubCategorySeeMoreAdapter(thumbnail_bg.get(position).getCategory_list(),
                this, 1));
        dialog.show();

        if (googleMobileAdsConsentManager.canRequestAds()) {
            // Load the banner into the dialog's ad container.
            rlAd.post(() -> AdsUtility.mamangeAdpBannerAds(SelectBGActivity.this, dialogAd));
        }
    }

    /**
     * Opens the color dialog with the preset grid and a custom-color button. A banner loads into
     * the dialog only when consent allows ads.
     */
    public void itemColorAdapter() {
        dialogColor.setContentView(R.layout.item_color_list);

        dialogColor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        TextView tv_cat_name = dialogColor.findViewById(R.id.tv_cat_name);
        View txtclose = dialogColor.findViewById(R.id.tv_back);

        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogColor.dismiss();
            }
        });
        LinearLayout dialogAd = dialogColor.findViewById(R.id.rl_ad);
        if (googleMobileAdsConsentManager.canRequestAds()) {
            rlAd.post(() -> AdsUtility.mamangeAdpBannerAds(SelectBGActivity.this, dialogAd));
        }

        View tvCustem = dialogColor.findViewById(R.id.tv_custem);
        tvCustem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag 1 makes callActivity send the picker's hex instead of the preset at
                // colorPosition.
                flag = 1;
                dialogColor.dismiss();
                openColorPicker();
            }
        });

        tv_cat_name.setText("SELECT COLOR");
        RecyclerView rv_list = dialogColor.findViewById(R.id.rv_sub_list);
        rv_list.setLayoutManager(new GridLayoutManager(SelectBGActivity.this, 3));
        rv_list.setAdapter(new ColorListAdapter(colorList, this, 1));
        dialogColor.show();

    }

    void openColorPicker() {
        // The picker opens on the last chosen color. OK passes the new color to updateCustomColor;
        // cancel leaves all state as it was.
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(this, bColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                updateCustomColor(color);
            }

        });
        ambilWarnaDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_gallary:
                Intent picturePickerIntent = new Intent();
                // Gallery pick through a chooser over ACTION_GET_CONTENT for any image type. The
                // result arrives under SELECT_PICTURE_FROM_GALLERY.
                picturePickerIntent.setType("image/*");
                picturePickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(picturePickerIntent, getString(R.string.select_picture)), SELECT_PICTURE_FROM_GALLERY);
                break;
            case R.id.ll_camera:
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "temp_bg.jpg");
                tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                // FileProvider.getUriForFile throws unless a provider with the authority package
                // name plus ".fileprovider" is declared and covers tempFile's directory.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFile));
                startActivityForResult(intent, SELECT_PICTURE_FROM_CAMERA);
                break;
            case R.id.ll_color:
                // Clearing the image URL makes callActivity treat the background as a color.
                bgImageURL = "";
                itemColorAdapter();
                if (googleMobileAdsConsentManager.canRequestAds()) {
                    AdsUtility.showIntestitialAds(SelectBGActivity.this);
                }
                break;
            case R.id.image1:
                // Each preview sends its ratio as a "w:h" string. The order matches the crops
                // drawn into image1 to image5 by showRatioPreviews.
                callActivity("1:1");
                break;
            case R.id.image2:
                callActivity("16:9");
                break;
            case R.id.image3:

                callActivity("9:16");
                break;
            case R.id.image4:
                callActivity("4:3");
                break;
            case R.id.image5:
                callActivity("3:4");
                break;
            default:
                break;
        }
    }

    /**
     * Euclid's algorithm. gcd(1920, 1080) goes 1080,840 → 840,240 → 240,120 → 120,0 and returns
     * 120. gcd(a, 0) returns a.
     */
    int gcd(int a, int b) {
        if (b == 0)
            return a;
        return gcd(b, a % b);
    }

    /**
     * Reduces a size to a "w:h" string. For 1920x1080 the gcd is 120, which gives 16:9. If either
     * reduced side exceeds 20, both are integer-divided by 100, so 1001x2000 (gcd 1) becomes
     * 10:20.
     */
    String ratio(int a, int b) {
        int gcdValue = gcd(a, b);
        Log.e("gcd", "==" + gcdValue);
        a = a / gcdValue;
        b = b / gcdValue;
        if (a > 20 || b > 20) {
            a = a / 100;
            b = b / 100;
        }
        String ratioFinal = a + ":" + b;
        Log.e("ratioFinal", "====" + ratioFinal);
        return ratioFinal;
    }

    /**
     * Hides the previews, then starts PosterActivity with the ratio, position 0, the image URL as
     * "profile" and a "hex" extra. "hex" is the color, or empty when an image was chosen.
     */
    private void callActivity(String ratioValue) {
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }
        Intent intent = new Intent(SelectBGActivity.this, PosterActivity.class);
        intent.putExtra("ratio", ratioValue);
        intent.putExtra("position", 0);
        intent.putExtra("profile", bgImageURL);
        if (bgImageURL.equals("")) {
            if (flag == 1) {
                Log.e("hex custom", "==" + hex);
                // hex comes from Integer.toHexString, so an opaque red 0xFFFF0000 is sent as
                // "#ffff0000", an #AARRGGBB string.
                intent.putExtra("hex", "#" + hex);
            } else {
                // colorPosition is 0 until updateColor sets it, so the first preset is sent by
                // default.
                intent.putExtra("hex", colorList[colorPosition]);
            }
        } else {
            intent.putExtra("hex", "");
        }
        intent.putExtra("loadUserFrame", true);
        startActivity(intent);
    }

    public void closeDialog() {
        dialog.dismiss();
    }

    public void closeColorDialog() {
        dialogColor.dismiss();
    }

    /**
     * For type "Color", value is a hex string without '#'. It is drawn into a 300x300 bitmap, and
     * that bitmap is cropped for every ratio preview.
     */
    public void showRatioPreviews(String type, String value) {
        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);
        Bitmap bitmap = null;
        if (type.equals("Color")) {
            bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.parseColor("#" + value));
        } else if (type.equals("Temp_Path")) {
            for (int i = 0; i < FragmentBackImage.thumbnails.size(); i++) {
            }
        }

        // Each pass fills one preview: 1:1, 16:9, 9:16, 4:3 and 3:4 for image1 to image5.
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                image1.setImageBitmap(cropInRatio(bitmap, 1, 1));
            } else if (i == 1) {
                image2.setImageBitmap(cropInRatio(bitmap, 16, 9));
            } else if (i == 2) {
                image3.setImageBitmap(cropInRatio(bitmap, 9, 16));
            } else if (i == 3) {
                image4.setImageBitmap(cropInRatio(bitmap, 4, 3));
            } else if (i == 4) {
                image5.setImageBitmap(cropInRatio(bitmap, 3, 4));
            }
        }
    }

    /**
     * Entry point for an image background; it passes the image's location on to the preview
     * loader.
     */
    public void onBackgroundPicked(String value) {
        showRatioPreviews(value);
    }

    public void showRatioPreviews(String value) {
        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);
        // Stored before loading starts, so callActivity sends this image even if the previews are
        // still loading.
        bgImageURL = value;
        // Glide decodes the image at a 300x300 target and calls onResourceReady on the main
        // thread. It is bound to the application context, so the load is not tied to this
        // activity's lifecycle.
        Glide.with(getApplicationContext()).asBitmap().load(value).into(new SimpleTarget<Bitmap>(300, 300) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                for (int i = 0; i < 5; i++) {
                    if (i == 0) {
                        image1.setImageBitmap(cropInRatio(bitmap, 1, 1));
                    } else if (i == 1) {
                        image2.setImageBitmap(cropInRatio(bitmap, 16, 9));
                    } else if (i == 2) {
                        image3.setImageBitmap(cropInRatio(bitmap, 9, 16));
                    } else if (i == 3) {
                        image4.setImageBitmap(cropInRatio(bitmap, 4, 3));
                    } else if (i == 4) {
                        image5.setImageBitmap(cropInRatio(bitmap, 3, 4));
                    }
                }
            }
        });
    }

    /**
     * Center-crops src to the w:h ratio along one axis only, keeping the other axis full. For a
     * 300x300 src and 16:9, newHeight = 9*300/16 = 168.75 and newWidth = 16*300/9 = 533.3. Only
     * the height fits inside src, so the result is 300x168 taken from y = 65.
     */
    public Bitmap cropInRatio(Bitmap src, int w, int h) {
        // Center-crops src to the w:h aspect ratio; widthOrg/heightOrg are the size of src

        Bitmap horizontalCrop = null, verticalCrop = null;
        float widthOrg = src.getWidth(), heightOrg = src.getHeight();
        float newHeight, newWidth;
        // newHeight is the height that matches the ratio at full width, and newWidth is the width
        // that matches it at full height. At most one of them can be smaller than the matching src
        // side.
        newHeight = getnewHeight(w, h, widthOrg, heightOrg);
        newWidth = getnewWidth(w, h, widthOrg, heightOrg);

        // Crops to the middle columns when the ratio is narrower than src. For 300x300 and 9:16,
        // newWidth = 168.75, so 168 columns are taken starting at x = 65.
        if (newWidth <= widthOrg && newWidth < widthOrg) {
            horizontalCrop = Bitmap.createBitmap(src, (int) ((widthOrg - newWidth) / 2),
                    0, (int) newWidth, (int) heightOrg);
        }
        if (newHeight <= heightOrg && newHeight < heightOrg) {
            verticalCrop = Bitmap.createBitmap(src, 0, (int) ((heightOrg - newHeight) / 2),
                    (int) widthOrg, (int) newHeight);
        }
        // A source already in the ratio, such as a square with 1:1, is returned as it is, without
        // a copy.
        if (newWidth == widthOrg && newHeight == heightOrg) {
            return src;
        } else {
            // When both crops exist, verticalCrop wins. Because of float rounding, neither
            // may exist, and then this returns null.
            if (verticalCrop != null) {
                return verticalCrop;
            } else {
                return horizontalCrop;
            }

        }
    }

    /**
     * Height at full width: h*width/w. For 300 wide and 4:3 this is 3*300/4 = 225.
     */
    private float getnewHeight(int w, int h, float widthOrg, float heightOrg) {
        return (h * widthOrg) / w;
    }

    /**
     * Width at full height: w*height/h. For 300 tall and 3:4 this is 3*300/4 = 225.
     */
    private float getnewWidth(int w, int h, float widthOrg, float heightOrg) {
        return (w * heightOrg) / h;
    }

    @Override
    public void onBackPressed() {
        // Back first slides the ratio previews away; only a second press leaves the activity.
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 0 means a preset color was picked, 1 means the custom picker was opened.
     */
    int flag = 0;
    /**
     * Lowercase hex of the last color, alpha included, with no '#'.
     */
    String hex = "";
    String[] perms = {"android.permission.CAMERA"};
    /**
     * Index into colorList of the last preset picked.
     */
    int colorPosition;

    /**
     * A preset pick resets flag to 0, records the index for callActivity and redraws the previews
     * in that color.
     */
    public void updateColor(int color, int position) {
        flag = 0;
        colorPosition = position;
        bColor = color;
        hex = Integer.toHexString(bColor);
        showRatioPreviews("Color", hex);
    }

    /**
     * Leaves flag alone; the custom button already set it to 1 before the picker opened.
     */
    public void updateCustomColor(int color) {
        bColor = color;
        hex = Integer.toHexString(bColor);
        showRatioPreviews("Color", hex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick, capture or crop does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PICTURE_FROM_GALLERY:
                    try {
                        // The picked image goes into the static bitmap, scaled to the screen size.
                        bitmap = Constants.getBitmapFromUri(SelectBGActivity.this, data.getData(), screenWidth, screenHeight);
                        // Scales the decoded image again to the screen size before it is handed to
                        // the crop screen.
                        bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                        Intent cropIntent = new Intent(SelectBGActivity.this, CropActivity.class);
                        cropIntent.putExtra("image", "image");
                        // A successful crop lands in the OPEN_CUSTOM_ACITIVITY case and opens
                        // PosterActivity with the ratio "cropImg".
                        startActivityForResult(cropIntent, OPEN_CUSTOM_ACITIVITY);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.image_not_opened, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SELECT_PICTURE_FROM_CAMERA:
                    try {
                        // Reads back the file the camera wrote to through the FileProvider URI
                        // given as EXTRA_OUTPUT. A failure only prints the stack trace.
                        bitmap = Constants.getBitmapFromUri(SelectBGActivity.this, Uri.fromFile(tempFile), screenWidth, screenHeight);
                        bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                        Intent cropIntent = new Intent(SelectBGActivity.this, CropActivity.class);
                        cropIntent.putExtra("image", "image");
                        startActivityForResult(cropIntent, OPEN_CUSTOM_ACITIVITY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case OPEN_CUSTOM_ACITIVITY:
                    // A crop result opens the poster screen with the "cropImg" ratio and no
                    // profile or hex extras.
                    Intent intent = new Intent(SelectBGActivity.this, PosterActivity.class);
                    intent.putExtra("ratio", "cropImg");
                    intent.putExtra("loadUserFrame", true);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
