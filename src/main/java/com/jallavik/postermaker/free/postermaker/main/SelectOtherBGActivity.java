/*
 * Lets the user choose a poster background, then returns it to the caller through setResult before
 * finishing. The choice can be an aspect ratio plus a solid color, a remote background image, or a
 * gallery or camera photo. onCreate starts an asynchronous Retrofit fetch of background
 * categories, and the response fills a list with one row per category. The color dialog and the
 * see-more dialog hand this activity to their adapters, so its public methods serve as their
 * callbacks. Choosing a color fills the five ratio previews, and tapping a preview builds the
 * result extras. Photos take a different path: crop screen, then poster screen, chained through
 * onActivityResult request codes.
 */
package com.jallavik.postermaker.free.postermaker.main;

import android.Manifest;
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

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for the five ratio preview tiles and for the gallery, camera and color buttons.
 */
public class SelectOtherBGActivity extends AppCompatActivity implements View.OnClickListener {


    private static final int REQUEST_PURCHASE = 10001;
    private Animation animSlideUp, animSlideDown;
    RelativeLayout image_container;
    TextView msgs;

    LinearLayout progressBar;
    TextView back;
    Dialog dialog,dialogColor;
    float screenWidth, screenHeight;
    ImageView image1, image2, image3, image4, image5;
    LinearLayout llGalary, llColor, llCamera;
    File tempFile;
    /**
     * Public and static, so the decoded photo outlives onActivityResult. The crop intent carries
     * only a marker extra, not the image itself.
     */
    public static Bitmap bitmap;
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    private static final int CAMERA_PERMISSION_REQUEST = 123;
    String ratio;
    private RecyclerView mRecyclerView;
    SnapAdapter snapAdapter;
    public static final String ORIENTATION = "orientation";
    private boolean mHorizontal;
    LinearLayout rlAd;
    GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    boolean adFlag = false;

    /**
     * Updated by updateColor. Only its hex form, kept in hex, is used to draw previews.
     */
    private int bColor = Color.parseColor("#4149b6");
    String bgImageURL="";
    /**
     * A chosen color is identified by its index in this array, not by its value. A few values
     * appear twice, so two positions can give the same color.
     */
    String colorList[] = {"#4682B4", "#4169E1",  "#32CD32", "#2F4F4F",
            "#2E8B57", "#FDF5E6", "#FAFAD2", "#FAF0E6", "#FAEBD7", "#FA8072",
            "#F8F8FF", "#F5FFFA", "#F5F5F5", "#F5F5DC", "#F5DEB3", "#F4A460",
            "#F0FFFF", "#F0FFF0", "#F0F8FF", "#F0E68C", "#F08080", "#EEE8AA",
            "#EE82EE", "#E9967A", "#E6E6FA", "#E0FFFF", "#DEB887", "#DDA0DD",
            "#DCDCDC", "#DC143C", "#DB7093", "#DAA520", "#DA70D6", "#D8BFD8",
            "#D3D3D3", "#D2B48C", "#D2691E", "#CD853F", "#CD5C5C", "#C71585",
            "#C0C0C0", "#BDB76B", "#FFFAFA", "#FCD8C5", "#FFFAFA", "#FFFAF0",
            "#FFFACD", "#FFF8DC", "#FFF5EE", "#FFF0F5", "#FFEFD5", "#FFEBCD",
            "#FFE4E1", "#FFE4C4", "#FFE4B5", "#FFDEAD", "#BC8F8F", "#BA55D3",
            "#B8860B", "#B22222", "#B0E0E6", "#40E0D0", "#3CB371", "#EFC1AA",
            "#FCCDAC", "#EFB69A", "#EBA991", "#D69B7E", "#FCD4A9", "#FAE9CD",
            "#1E90FF", "#191970", "#FFE6B1", "#C8A173", "#C18F71", "#B18265",
            "#B36A33", "#FFFFF0", "#FFFF00", "#B0C4DE", "#AFEEEE", "#ADFF2F",
            "#ADD8E6", "#A9A9A9", "#A52A2A", "#A0522D", "#9ACD32", "#228B22",
            "#20B2AA", "#00FFFF", "#00FFFF", "#00FF7F", "#00FF00", "#00FA9A",
            "#00CED1", "#00BFFF", "#008B8B", "#008080", "#008000", "#006400",
            "#0000FF", "#00008B", "#000080", "#FFDAB9", "#FFD700", "#FFC0CB",
            "#FFB6C1", "#FFA500", "#FFA07A", "#FF8C00", "#FF7F50", "#FF69B4",
            "#FF6347", "#FF4500", "#FF1493", "#FF00FF", "#FF00FF", "#FF0000",
            "#9932CC", "#98FB98", "#9400D3", "#9370DB", "#90EE90", "#8FBC8F",
            "#8B4513", "#8B008B", "#8B0000", "#8A2BE2", "#87CEFA", "#87CEEB",
            "#808080", "#808000", "#800080", "#FDE8DD", "#F4D6D1", "#FFD0BC",
            "#800000", "#7FFFD4", "#7FFF00", "#7CFC00", "#7B68EE", "#778899",
            "#708090", "#6B8E23", "#6A5ACD", "#696969", "#66CDAA", "#6495ED",
            "#5F9EA0", "#556B2F", "#4B0082", "#48D1CC", "#483D8B"};

    /**
     * Starts at 0, so a ratio tile tapped before any updateColor call returns "#4682B4", the first
     * entry.
     */
    int colorPosition;
    String hex = "";

    String[] perms={Manifest.permission.CAMERA};

    /**
     * Replaced by the server list in getBGAll. Until then it is empty, so itemClickSeeMoreAdapter
     * must not be reached before the fetch succeeds.
     */
    ArrayList<MainBG> thumbnail_bg=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge.enable is called before super.onCreate so the window is set up before the
        // activity's views are created.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_other_bg);


        rlAd=findViewById(R.id.rl_ad);
        msgs=findViewById(R.id.msgs);
        progressBar = findViewById(R.id.progress);

        // The progress view stays visible until getBGAll's callback either shows the list or hides
        // the progress and shows the message.
        progressBar.setVisibility(View.VISIBLE);

        back=findViewById(R.id.tv_back);
        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // Banner and interstitial ads are shown only when consent allows ad requests. Posting to
        // rlAd queues the banner load on the UI thread instead of running it inside onCreate.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            rlAd.post(new Runnable() {
                @Override
                public void run() {
                    AdsUtility.mamangeAdpBannerAds(SelectOtherBGActivity.this,rlAd);

                }
            });
            AdsUtility.showIntestitialAds(this);
        }

        back.setOnClickListener(v -> {finish();});
        // Screen size in pixels. onActivityResult uses it as the bound when decoding and resizing
        // photos.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Only a default. The camera branch of onClick replaces it with a DCIM file before each
        // capture.
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Intent intent = getIntent();
        // Ratio sent by the caller. callActivity(int) and callActivityBG pass it back unchanged;
        // callActivity(String) sends the tapped ratio instead.
        ratio = intent.getStringExtra("ratio");
        Log.e("in second bg ratio", "==="+ratio);
        dialog=new Dialog(SelectOtherBGActivity.this,R.style.DialogTheme);
        dialogColor=new Dialog(SelectOtherBGActivity.this,R.style.DialogTheme);
        animSlideUp = Constants.getAnimUp(this);
        animSlideDown = Constants.getAnimDown(this);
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


        mRecyclerView=findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SelectOtherBGActivity.this));
        mRecyclerView.setHasFixedSize(true);
        getBGAll();
        // mHorizontal is only saved and restored across recreation; nothing else in this class
        // reads it.
        if (savedInstanceState == null) {
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean(ORIENTATION);
        }


    }


    /**
     * Enqueues the request so it runs off the main thread. Retrofit on Android then delivers
     * onResponse or onFailure on the main thread, which is what allows them to touch views.
     */
    public void getBGAll(){

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<PosterBG> call = apiService.getBackgroundFull();
        call.enqueue(new Callback<PosterBG>() {
            @Override
            public void onResponse(Call<PosterBG> call, Response<PosterBG> response) {


                try {


                    // A null body or a null list throws here. The catch then hides the spinner
                    // and shows the message, as on a failure.
                    thumbnail_bg = response.body().getThumbnail_bg();
                    Log.e("cat size", "==="+thumbnail_bg.size());


                    // Reached only if the body and its list are non-null, so setupAdapter can rely
                    // on thumbnail_bg.
                    setupAdapter();

                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    msgs.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<PosterBG> call, Throwable t) {

                // Network or parse failures get the same UI as a bad body: the progress view is
                // hidden and the message is shown.
                Log.e("onFailure loadAdStatus", "====="+t.getMessage());

                progressBar.setVisibility(View.GONE);
                msgs.setVisibility(View.VISIBLE);
            }
        });




    }



    /**
     * Reuses one dialog and re-inflates its layout on each call, so listeners and the ad container
     * are rebuilt every time. clickPosition must be a valid index into thumbnail_bg.
     */
    public  void itemClickSeeMoreAdapter(int clickPosition, String title){
        dialog.setContentView(R.layout.dialog_see_more);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        TextView catName=dialog.findViewById(R.id.tv_cat_name);

        TextView back=dialog.findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        LinearLayout rlAd=dialog.findViewById(R.id.rl_ad);

        if (googleMobileAdsConsentManager.canRequestAds()) {
            // The runnable is queued on the activity's banner container, but the local rlAd it
            // captures is the dialog's own container, so the banner appears inside the dialog.
            this.rlAd.post(new Runnable() {
                @Override
                public void run() {
                    AdsUtility.mamangeAdpBannerAds(SelectOtherBGActivity.this,rlAd);

                }
            });

        }

        catName.setText(""+title);
        RecyclerView sub_list = dialog.findViewById(R.id.rv_sub_list);

        sub_list.setLayoutManager(new GridLayoutManager(SelectOtherBGActivity.this, 3));
        // Three-column grid of the clicked category's backgrounds. The adapter receives this
        // activity, which lets it reach methods such as onBackgroundPicked and closeDialog.
        sub_list.setAdapter(new SubCategorySeeMoreAdapter(thumbnail_bg.get(clickPosition).getCategory_list(), SelectOtherBGActivity.this, 2));
        dialog.show();


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ORIENTATION, mHorizontal);
    }




    /**
     * Adds one Snap per category, in server order, with the category name and its background list.
     * The list becomes visible only after its adapter is set.
     */
    private void setupAdapter() {
        snapAdapter = new SnapAdapter(this, 2);

        Log.e("thumbnail_bg", "==="+thumbnail_bg.size());
        for(int i=0; i<thumbnail_bg.size(); i++) {

            snapAdapter.addSnap(new Snap(1, thumbnail_bg.get(i).getCategory_name(), thumbnail_bg.get(i).getCategory_list()));
        }

        progressBar.setVisibility(View.GONE);

        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(snapAdapter);
    }



    /**
     * Same dialog layout as the see-more dialog, but held in its own Dialog and filled with
     * colorList in a three-column grid. ColorListAdapter gets this activity, which lets it reach
     * updateColor and closeColorDialog.
     */
    public void itemColorAdapter(){
        dialogColor.setContentView(R.layout.dialog_see_more);

        dialogColor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        TextView catName=dialogColor.findViewById(R.id.tv_cat_name);

        TextView back=dialogColor.findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogColor.dismiss();
            }
        });

        catName.setText("SELECT COLOR");
        RecyclerView sub_list = dialogColor.findViewById(R.id.rv_sub_list);

        sub_list.setLayoutManager(new GridLayoutManager(SelectOtherBGActivity.this, 3));
        sub_list.setAdapter(new ColorListAdapter(colorList, SelectOtherBGActivity.this, 2));
        dialogColor.show();
    }

    @Override
    public void onClick(View v) {
        // The five tiles map to ratio strings and return at once. The three buttons start a camera
        // capture, a gallery pick, or the color dialog.
        switch (v.getId()) {
            case R.id.image1:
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
            case R.id.ll_camera:
                // Only the CAMERA permission is checked. This class does not override
                // onRequestPermissionsResult, so granting the permission does not start a capture;
                // the user taps again.
                if (EasyPermissions.hasPermissions(SelectOtherBGActivity.this, perms)) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "temp_bg.jpg");

                    // The camera app writes the full image to tempFile through a FileProvider
                    // content URI whose authority is the package name plus ".fileprovider". That
                    // is why the result data may be null.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFile));
                    startActivityForResult(takePictureIntent, SELECT_PICTURE_FROM_CAMERA);
                } else {
                    EasyPermissions.requestPermissions(this, "Our App Requires a permission to read and write images ", CAMERA_PERMISSION_REQUEST, perms);
                }
                break;
            case R.id.ll_gallary:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // ACTION_GET_CONTENT for any image type, shown through a chooser. The picked URI
                // comes back in onActivityResult as SELECT_PICTURE_FROM_GALLERY.
                startActivityForResult(Intent.createChooser(intent,
                        getString(R.string.select_picture)), SELECT_PICTURE_FROM_GALLERY);

                break;
            case R.id.ll_color:
            // Clears bgImageURL so a color-based result sends an empty "profile". The interstitial
            // is shown while the color dialog opens.
            bgImageURL="";
            itemColorAdapter();
            if (googleMobileAdsConsentManager.canRequestAds()) {
                AdsUtility.showIntestitialAds(this);
            }

                break;
        }
    }


    /**
     * Called with a tile's ratio; this parameter shadows the ratio field. The result carries that
     * ratio, the current bgImageURL, the color at colorPosition, position 0, and loadUserFrame
     * true, then the activity finishes.
     */
    public void callActivity(String ratio) {
        if(image_container.getVisibility()==View.VISIBLE){
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }
        Bundle extras = new Bundle();
        extras.putString("ratio", ratio);
        extras.putInt("position", 0);
        extras.putString("profile", bgImageURL);
        Log.e("colorList", "==="+colorList[this.colorPosition]);
        // Example: after updateColor(color, 3) the extra "color" is "#2F4F4F".
        extras.putString("color", colorList[this.colorPosition]);

        extras.putBoolean("loadUserFrame", true);

            Intent intent = new Intent();
            intent.putExtras(extras);
            setResult(RESULT_OK, intent);
            finish();

    }
    /**
     * Sends the caller's ratio with the color at the given index instead of colorPosition.
     * position must be within colorList, or the array access throws.
     */
    public void callActivity(int position) {
        if(image_container.getVisibility()==View.VISIBLE){
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }
        Bundle extras = new Bundle();
        extras.putString("ratio", ratio);
        extras.putInt("position", 0);
        extras.putString("profile", bgImageURL);
        Log.e("colorList", "==="+colorList[position]);
        extras.putString("color", colorList[position]);

        extras.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(extras);
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * Result for a remote background image: "profile" is the given URL and "color" is empty. The
     * parameter shadows the bgImageURL field, which stays unchanged.
     */
    public void callActivityBG(String bgImageURL) {
        if(image_container.getVisibility()==View.VISIBLE){
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }
        Bundle extras = new Bundle();
        extras.putString("ratio", ratio);
        extras.putInt("position", 0);
        extras.putString("profile", bgImageURL);
        extras.putString("color", "");

        extras.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(extras);
        setResult(RESULT_OK, intent);
        finish();

    }

    public void closeDialog(){
        dialog.dismiss();
    }
    public void closeColorDialog(){
        dialogColor.dismiss();
    }
    /**
     * Slides the preview panel up and fills the five tiles, in the same order onClick maps them to
     * ratios. Only the "Color" type builds a bitmap here.
     */
    public void showRatioPreviews(String type, String colorHex) {
        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);


        Bitmap bitmap = null;


        if (type.equals("Color")) {
            // A 300x300 square is enough for previews. eraseColor fills every pixel with the
            // parsed color.
            bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);

            bitmap.eraseColor(Color.parseColor("#" + colorHex));
        } else if (type.equals("Temp_Path")) {
            FragmentBackImage.thumbnails.size();
        }



        // Show a preview of the bitmap cropped to each available aspect ratio
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                image1.setImageBitmap(cropInRatio(bitmap,1,1));
            } else if(i==1){
                // For the 300x300 square at 16:9, newHeight is 300*9/16 = 168.75 and newWidth is
                // 533.33. Only the height branch crops: y = (int) 65.625 = 65, giving 300x168.
                image2.setImageBitmap(cropInRatio(bitmap,16,9));

            }
            else if(i==2){
                // At 9:16 the roles swap: newWidth 168.75 fits inside 300, so the width branch
                // crops from x = 65 and gives 168x300.
                image3.setImageBitmap(cropInRatio(bitmap,9,16));

            }
            else if(i==3){
                image4.setImageBitmap(cropInRatio(bitmap,4,3));

            }
            else if(i==4){
                image5.setImageBitmap(cropInRatio(bitmap,3,4));

            }

        }

    }
    public void onBackgroundPicked(String bgImageURL) {

        callActivityBG(bgImageURL);

    }

    // Center-crops the bitmap to the aspect ratio w:h
    public Bitmap cropInRatio(Bitmap bitmap,int w,int h) {
        // newHeight is the height the full width would need at w:h, and newWidth is the width the
        // full height would need. At most one of them can be smaller than the original.
        float widthOrg = bitmap.getWidth();
        float heightOrg = bitmap.getHeight();

        Bitmap croppedBitmap=null;


        float newHeight = getnewHeight(w, h, widthOrg, heightOrg);
        float newWidth = getnewWidth(w, h, widthOrg, heightOrg);

        // The image is too wide for w:h. Keep the full height and cut equal margins left and
        // right.
        if (widthOrg >= newWidth) {
            if(newWidth < widthOrg){
                croppedBitmap = Bitmap.createBitmap(bitmap, (int) ((widthOrg - newWidth) / 2), 0, (int) newWidth, (int) heightOrg);
            }

        }
        // The image is too tall for w:h. Keep the full width and cut equal margins top and bottom.
        // These branches exclude each other, because newHeight < heightOrg implies newWidth >
        // widthOrg.
        if (heightOrg >= newHeight) {
            if(newHeight<heightOrg){
                croppedBitmap = Bitmap.createBitmap(bitmap, 0, (int) ((heightOrg - newHeight) / 2), (int) widthOrg, (int) newHeight);
            }
        }
        // Exact match, as with 1:1 on a square: no copy is made and the input bitmap itself is
        // returned.
        if (newWidth == widthOrg && newHeight == heightOrg) {
            croppedBitmap = bitmap;
        }


        return croppedBitmap;
    }


    /**
     * Height that the full width would need at ratio w:h; heightOrg is not used.
     */
    private float getnewHeight(int w, int h, float widthOrg, float heightOrg) {
        return widthOrg * h / w;
    }

    /**
     * Width that the full height would need at ratio w:h; widthOrg is not used.
     */
    private float getnewWidth(int w, int h, float widthOrg, float heightOrg) {
        return heightOrg * w / h;
    }



    @Override
    public void onBackPressed() {
        // A visible preview panel is closed first. Only a second back press leaves the activity.
        if(image_container.getVisibility()==View.VISIBLE){
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }


    /**
     * Records the index for callActivity and renders previews. The int is an ARGB color; its alpha
     * byte is kept in hex.
     */
    public void updateColor(int color, int position) {
        this.colorPosition=position;
        this.bColor = color;

        // An opaque color such as 0xFF4682B4 becomes "ff4682b4". showRatioPreviews adds "#", and
        // Color.parseColor reads that as #AARRGGBB.
        hex = Integer.toHexString(bColor);

        showRatioPreviews("Color", hex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The camera returns through EXTRA_OUTPUT and may give null data, so its request code is
        // let through even without data. The gallery branch reads data.getData(), and a null there
        // is caught and reported with a short message.
        if (data != null || requestCode == SELECT_PICTURE_FROM_CAMERA || requestCode == 4 || requestCode == 1123) {

            // The result code is not checked. The URI is decoded within the screen size, resized
            // to the screen, stored in the static bitmap, and the crop screen is opened as request
            // 4.
            if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
                try {
                    Uri uri = data.getData();
                    bitmap = Constants.getBitmapFromUri(SelectOtherBGActivity.this, uri, screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                    Intent cropIntent = new Intent(SelectOtherBGActivity.this, CropActivityTwo.class);
                    cropIntent.putExtra("image", "image");
                    startActivityForResult(cropIntent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.image_not_opened, Toast.LENGTH_SHORT).show();
                }
            }

            // The photo is read back from tempFile, where EXTRA_OUTPUT told the camera to write
            // it. It then follows the same decode, resize and crop path as the gallery.
            if (requestCode == SELECT_PICTURE_FROM_CAMERA) {

                try {
                    Uri uri = Uri.fromFile(tempFile);
                    bitmap = Constants.getBitmapFromUri(SelectOtherBGActivity.this, uri, screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                    Intent cropIntent = new Intent(SelectOtherBGActivity.this, CropActivityTwo.class);
                    cropIntent.putExtra("image", "image");
                    startActivityForResult(cropIntent, 4);
                } catch (Exception e) {
                    // Unlike the gallery branch, a failed read here is only printed; no toast is
                    // shown.
                    e.printStackTrace();

                }


            }

            // Any return from the crop screen opens the poster screen with ratio "cropImg". Its
            // own return, code 1123, passes the outer check but matches no branch.
            if (requestCode == 4) {
                Intent intent = new Intent(SelectOtherBGActivity.this, PosterActivity.class);
                intent.putExtra("ratio", "cropImg");
                intent.putExtra("loadUserFrame", true);

                startActivityForResult(intent, 1123);

            }
        }
    }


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
