/*
 * Composes a photo in one screen and saves it. The screen stacks a background, the image from
 * SelectsuitActivity.selectedsuit, the bitmap held in AppState, and any number of movable image
 * and text stickers inside editFrame. onCreate wires the views, and onClick switches which bottom
 * panel is showing: backgrounds, stickers, brightness or effects. onActivityResult brings a
 * gallery pick through the crop screen and sets it as the background. Image and text stickers
 * share the stickerViews list and the single currentSticker field. Saving draws editFrame into a
 * bitmap, trims it to its non-transparent bounds, writes a JPEG under external storage and opens
 * My_Creation_Activity.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import static com.evnovia.womenandmenpolicesuit.policephotomaker.AdsHelper.DnotOpen_Load_Admob_Banner_Ads;
import static com.evnovia.womenandmenpolicesuit.policephotomaker.AdsHelper.DnotOpen_Load_Admob_Interstitial_Ads;
import static com.evnovia.womenandmenpolicesuit.policephotomaker.AdsHelper._Load_FB_Interstitial_Ads;
import static com.evnovia.womenandmenpolicesuit.policephotomaker.ImageEffects.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.evnovia.womenandmenpolicesuit.policephotomaker.common.AppState;
import com.evnovia.womenandmenpolicesuit.policephotomaker.sticker.StickerView;
import com.evnovia.womenandmenpolicesuit.policephotomaker.touch.StickerTouchListener;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class ImageEdit extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set by saveEditedImage to the trimmed capture of editFrame. It is static, so it stays set
     * after this activity finishes.
     */
    public static Bitmap finalEditedBitmapImage;
    /**
     * Absolute path of the JPEG that saveBitmap writes. It is assigned before the write, so it
     * holds the path even when the write then fails.
     */
    public static String savedImagePath;
    private FrameLayout textFrame;
    private ImageView backgroundsButton;
    private ImageView backButton;
    private HorizontalListView backgroundList;
    /**
     * Snapshot of the text dialog's frame, taken when the dialog's close button is pressed and
     * then handed to the new text sticker.
     */
    public Bitmap finalBitmapText;
    /**
     * Drawable ids rebuilt by loadStickers on every showStickerPicker call. Position i in this
     * list matches position i in StickerAdapter, which StickerItemClickListener relies on.
     */
    ArrayList<Integer> stickerResIds;
    private Bitmap stickerBitmap;
    public String etData;
    public String appliedText;
    private ImageView saveButton;
    private BackgroundAdapter backgroundAdapter;
    private HorizontalListView stickerList;
    private LinearLayout backgroundsPanel;
    LinearLayout brightnessLayout;
    /**
     * URI read from the crop result in onActivityResult and decoded into pickedBitmap for the
     * background.
     */
    private Uri pickedUri;
    private ImageView suitImage, backgroundImage, stickerImage;
    private Bitmap pickedBitmap;
    private FrameLayout editFrame;
    private ArrayList<String> backgroundPaths;
    SeekBar brightnessBar;
    private StickerAdapter stickerAdapter;
    private ImageView noneButton, galleryButton;
    private LinearLayout textButton, effectButton, stickerButton;
    private ImageView effectOriginalView, effect1View, effect2View, effect3View, effect4View, effect5View;
    private ImageView effect6View, effect7View, effect8View, effect9View, effect10View, effect11View;
    private ImageView effect12View, effect13View, effect14View, effect15View, effect16View, effect17View;
    private ImageView effect18View, effect19View, effect20View, effect21View, effect22View;
    private HorizontalScrollView effectScroll;
    private Shader textShader;
    private EditText textInput;
    private RadioGroup textStyleGroup;
    private ImageView editTextButton;
    private TextView textPreview, applyButton;
    private SeekBar textSizeBar;
    private ImageView colorPickButton;
    private ImageView textCloseButton;
    private FontAdapter fontAdapter;
    /**
     * Request code passed with the storage permission request in onClick.
     */
    private int permissionRequestCode = 1;
    /**
     * Starting colour handed to the colour picker dialog in TextDialog.showColorPicker.
     */
    private int selectedColor = Color.WHITE;
    private TextView doneTextView;
    /**
     * textWidth and textHeight hold the preview's size, read when the gradient button is pressed
     * and passed to GradientHelper as the gradient area.
     */
    private int textWidth;
    private int textHeight;
    private Random random = new Random();
    private GradientHelper gradientHelper;
    /**
     * Stacking list for every image and text sticker added to editFrame. onTop moves an entry to
     * the end of this list only; the child order inside editFrame does not change.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * Text size in sp applied to the preview. It starts at 30, matching the size bar's initial
     * progress.
     */
    private int textSize = 30;
    /**
     * The one sticker currently in edit mode. It is null until the first sticker is added, and
     * each new sticker takes over the role through setActiveSticker.
     */
    private StickerView currentSticker;
    private StickerView textStickerView;
    private Spinner fontSpinner;
    ArrayList<Typeface> fontList;
    private LinearLayout textEditLayer, textDataLayout;
    private TextDialog textDialog;
    /**
     * Drawable id of the sticker most recently picked from the list.
     */
    private Integer selectedStickerRes;

    /**
     * Turns a brightness bar value into an overlay filter, where 100 is neutral. At 100 or above,
     * white is painted over the image with SRC_OVER at alpha (value-100)*255/100. For example, 150
     * gives alpha 127, and transparent pixels are tinted too. Below 100, black is painted with
     * SRC_ATOP, so only opaque pixels darken, at alpha (100-value)*255/100. For example, 40 gives
     * alpha 153. Integer division truncates, so 101 gives alpha 2.
     */
    public static PorterDuffColorFilter setBrightness(int value) {
        if (value >= 100) {
            int filterValue = ((value - 100) * 255) / 100;
            return new PorterDuffColorFilter(Color.argb(filterValue, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        }

        int filterValue = ((100 - value) * 255) / 100;
        return new PorterDuffColorFilter(Color.argb(filterValue, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Handles results only when resultCode is RESULT_OK; a cancelled pick or crop leaves the
     * screen unchanged. Request code 4 comes from pickImageFromGallery, and its URI is handed to
     * CropImage. The crop then returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE. Code 2 reloads the
     * sticker list, and code 100 is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    showStickerPicker();
                    break;
                case 4:
                    CropImage.activity(data.getData()).a(this);
                    break;
                case 100:
                    break;
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    // The URI from the crop result is decoded with MediaStore into a full bitmap.
                    // An IOException is only printed, so the previous background stays in place.
                    pickedUri = CropImage.getActivityResult(data).f();

                    try {
                        pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pickedUri);
                        backgroundImage.setImageBitmap(pickedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Dispatches every click registered with this activity by view id. The backgrounds, sticker
     * and brightness buttons share backgroundsPanel. If that panel is already visible, any of
     * these buttons just hides it rather than switching sections, so switching takes two taps.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.save:
                // The current sticker leaves edit mode before the frame is drawn in
                // saveEditedImage.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                backgroundsPanel.setVisibility(View.GONE);
                backgroundList.setVisibility(View.GONE);

                // From API 23 on, storage access is granted at run time. Without the grant, this
                // tap only requests the permission and nothing is saved; saving happens on a later
                // tap once the permission is held. Below API 23 the install-time grant is enough.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        saveEditedImage();

                    } else {
                        if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                } else {
                    saveEditedImage();
                }
                break;
            case R.id.backgrounds:
                // Opening the panel rereads the "bgs" asset folder and builds a new adapter every
                // time. Only then is the click listener attached, so it always indexes the fresh
                // backgroundPaths.
                if (backgroundsPanel.getVisibility() == LinearLayout.GONE) {
                    effectScroll.setVisibility(HorizontalScrollView.GONE);
                    loadBackgrounds("bgs");
                    backgroundAdapter = new BackgroundAdapter(backgroundPaths, this);
                    backgroundList.setAdapter(backgroundAdapter);
                    backgroundList.setVisibility(HorizontalListView.VISIBLE);
                    brightnessBar.setVisibility(View.GONE);
                    noneButton.setVisibility(ImageView.VISIBLE);
                    galleryButton.setVisibility(ImageView.VISIBLE);
                    backgroundList.setOnItemClickListener(new BackgroundItemClickListener());
                    backgroundsPanel.setVisibility(LinearLayout.VISIBLE);
                } else {
                    effectScroll.setVisibility(HorizontalScrollView.GONE);
                    backgroundsPanel.setVisibility(LinearLayout.GONE);
                }
                break;
            case R.id.img_non:
                // Clears only the background bitmap. A colour filter set by the brightness bar
                // stays on backgroundImage and applies to the next background.
                backgroundImage.setImageBitmap(null);
                break;
            case R.id.img_gallary:
                pickImageFromGallery();
                break;
            case R.id.llsticker:
                // The interstitial load call runs on every tap of the sticker button, whether the
                // panel is opening or closing.
                DnotOpen_Load_Admob_Interstitial_Ads(this);
                if (backgroundsPanel.getVisibility() == LinearLayout.GONE) {
                    effectScroll.setVisibility(HorizontalScrollView.GONE);
                    noneButton.setVisibility(ImageView.GONE);
                    galleryButton.setVisibility(ImageView.GONE);
                    backgroundList.setVisibility(HorizontalListView.GONE);
                    stickerList.setVisibility(HorizontalListView.VISIBLE);
                    brightnessBar.setVisibility(View.GONE);
                    showStickerPicker();
                    backgroundsPanel.setVisibility(LinearLayout.VISIBLE);
                } else {
                    effectScroll.setVisibility(HorizontalScrollView.GONE);
                    backgroundsPanel.setVisibility(LinearLayout.GONE);
                }
                break;
            // Each effect button runs the same ImageEffects call on the background and on the
            // AppState image, so both layers change together. Stickers in editFrame are not
            // touched.
            case R.id.ef_original:
                applyEffectNone(backgroundImage);
                applyEffectNone(stickerImage);
                break;

            case R.id.ef1:
                applyEffect1(backgroundImage);
                applyEffect1(stickerImage);
                break;
            case R.id.ef2:
                applyEffect2(backgroundImage);
                applyEffect2(stickerImage);
                break;
            case R.id.ef3:
                applyEffect3(backgroundImage);
                applyEffect3(stickerImage);
                break;
            case R.id.ef4:
                applyEffect4(backgroundImage);
                applyEffect4(stickerImage);
                break;
            case R.id.ef5:
                applyEffect5(backgroundImage);
                applyEffect5(stickerImage);
                break;
            case R.id.ef6:
                applyEffect6(backgroundImage);
                applyEffect6(stickerImage);
                break;
            case R.id.ef7:
                applyEffect7(backgroundImage);
                applyEffect7(stickerImage);
                break;
            case R.id.ef8:
                applyEffect8(backgroundImage);
                applyEffect8(stickerImage);
                break;
            case R.id.ef9:
                applyEffect9(backgroundImage);
                applyEffect9(stickerImage);
                break;
            // Effects 10, 11 and 12 are applied to the background only; the AppState image keeps
            // whatever effect it had before.
            case R.id.ef10:
                applyEffect10(backgroundImage);
                break;
            case R.id.ef11:
                applyEffect11(backgroundImage);
                break;
            case R.id.ef12:
                applyEffect12(backgroundImage);
                break;
            case R.id.ef13:
                applyEffect13(backgroundImage);
                applyEffect13(stickerImage);
                break;
            case R.id.ef14:
                applyEffect14(backgroundImage);
                applyEffect14(stickerImage);
                break;
            case R.id.ef15:
                applyEffect15(backgroundImage);
                applyEffect15(stickerImage);
                break;
            case R.id.ef16:
                applyEffect16(backgroundImage);
                applyEffect16(stickerImage);
                break;
            case R.id.ef17:
                applyEffect17(backgroundImage);
                applyEffect17(stickerImage);
                break;
            case R.id.ef18:
                applyEffect18(backgroundImage);
                applyEffect18(stickerImage);
                break;
            case R.id.ef19:
                applyEffect19(backgroundImage);
                applyEffect19(stickerImage);
                break;
            case R.id.ef20:
                applyEffect20(backgroundImage);
                applyEffect20(stickerImage);
                break;
            case R.id.ef21:
                applyEffect21(backgroundImage);
                applyEffect21(stickerImage);
                break;
            case R.id.ef22:
                applyEffect22(backgroundImage);
                applyEffect22(stickerImage);
                break;

            // A new listener replaces the previous one each time this panel opens. Moving the bar
            // refilters only backgroundImage, through setBrightness, and the filter lasts until
            // the bar moves again.
            case R.id.seekbrightness:
                if (backgroundsPanel.getVisibility() == LinearLayout.GONE) {
                    effectScroll.setVisibility(HorizontalScrollView.GONE);
                    noneButton.setVisibility(ImageView.GONE);
                    galleryButton.setVisibility(ImageView.GONE);
                    backgroundList.setVisibility(HorizontalListView.GONE);
                    stickerList.setVisibility(HorizontalListView.GONE);
                    brightnessBar.setVisibility(SeekBar.VISIBLE);
                    brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            backgroundImage.setColorFilter(setBrightness(progress));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                    backgroundsPanel.setVisibility(LinearLayout.VISIBLE);
                } else {
                    effectScroll.setVisibility(HorizontalScrollView.GONE);
                    backgroundsPanel.setVisibility(LinearLayout.GONE);
                }
                break;
            // The effect strip toggles on its own visibility, not on backgroundsPanel, and it
            // always hides that panel. The interstitial call runs on every tap.
            case R.id.lleffect:
                _Load_FB_Interstitial_Ads(this);
                backgroundList.setVisibility(HorizontalListView.GONE);
                brightnessBar.setVisibility(View.GONE);
                if (effectScroll.getVisibility() == HorizontalScrollView.GONE) {
                    effectScroll.setVisibility(HorizontalScrollView.VISIBLE);
                    backgroundsPanel.setVisibility(LinearLayout.GONE);
                } else {
                    effectScroll.setVisibility(HorizontalScrollView.GONE);
                    backgroundsPanel.setVisibility(LinearLayout.GONE);
                }
                break;
            // A new TextDialog is built on each tap. Its transparent window background leaves only
            // the dialog layout's own drawing visible. A tap outside dismisses it without adding a
            // text sticker, because only the close button adds one.
            case R.id.lltext:
                backgroundsPanel.setVisibility(View.GONE);
                effectScroll.setVisibility(HorizontalScrollView.GONE);
                brightnessBar.setVisibility(View.GONE);
                textDialog = new TextDialog(this);
                textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                textDialog.setCanceledOnTouchOutside(true);
                textDialog.show();
                break;
        }
    }

    /**
     * The order matters. stickerBitmap must be read from AppState before initViews puts it into
     * stickerImage. initEffectViews must run after initViews, because it hides effectScroll, which
     * initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        AdView mAdView = findViewById(R.id.adView);
        DnotOpen_Load_Admob_Banner_Ads(mAdView);
        DnotOpen_Load_Admob_Interstitial_Ads(this);
        stickerBitmap = AppState.bitmap;
        initViews();
        initEffectViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds the 23 effect thumbnails to onClick, then runs each thumbnail through the same
     * ImageEffects call its click applies to the main images, so each button previews its own
     * effect. The strip starts hidden, and the effect button shows it.
     */
    private void initEffectViews() {
        effectOriginalView = findViewById(R.id.ef_original);
        effectOriginalView.setOnClickListener(this);

        effect1View = findViewById(R.id.ef1);
        effect1View.setOnClickListener(this);
        effect2View = findViewById(R.id.ef2);
        effect2View.setOnClickListener(this);
        effect3View = findViewById(R.id.ef3);
        effect3View.setOnClickListener(this);
        effect4View = findViewById(R.id.ef4);
        effect4View.setOnClickListener(this);
        effect5View = findViewById(R.id.ef5);
        effect5View.setOnClickListener(this);
        effect6View = findViewById(R.id.ef6);
        effect6View.setOnClickListener(this);
        effect7View = findViewById(R.id.ef7);
        effect7View.setOnClickListener(this);
        effect8View = findViewById(R.id.ef8);
        effect8View.setOnClickListener(this);
        effect9View = findViewById(R.id.ef9);
        effect9View.setOnClickListener(this);
        effect10View = findViewById(R.id.ef10);
        effect10View.setOnClickListener(this);
        effect11View = findViewById(R.id.ef11);
        effect11View.setOnClickListener(this);
        effect12View = findViewById(R.id.ef12);
        effect12View.setOnClickListener(this);
        effect13View = findViewById(R.id.ef13);
        effect13View.setOnClickListener(this);
        effect14View = findViewById(R.id.ef14);
        effect14View.setOnClickListener(this);
        effect15View = findViewById(R.id.ef15);
        effect15View.setOnClickListener(this);
        effect16View = findViewById(R.id.ef16);
        effect16View.setOnClickListener(this);
        effect17View = findViewById(R.id.ef17);
        effect17View.setOnClickListener(this);
        effect18View = findViewById(R.id.ef18);
        effect18View.setOnClickListener(this);
        effect19View = findViewById(R.id.ef19);
        effect19View.setOnClickListener(this);
        effect20View = findViewById(R.id.ef20);
        effect20View.setOnClickListener(this);
        effect21View = findViewById(R.id.ef21);
        effect21View.setOnClickListener(this);
        effect22View = findViewById(R.id.ef22);
        effect22View.setOnClickListener(this);

        applyEffectNone(effectOriginalView);
        applyEffect1(effect1View);
        applyEffect2(effect2View);
        applyEffect3(effect3View);
        applyEffect4(effect4View);
        applyEffect5(effect5View);
        applyEffect6(effect6View);
        applyEffect7(effect7View);
        applyEffect8(effect8View);
        applyEffect9(effect9View);
        applyEffect10(effect10View);
        applyEffect11(effect11View);
        applyEffect12(effect12View);
        applyEffect13(effect13View);
        applyEffect14(effect14View);
        applyEffect15(effect15View);
        applyEffect16(effect16View);
        applyEffect17(effect17View);
        applyEffect18(effect18View);
        applyEffect19(effect19View);
        applyEffect20(effect20View);
        applyEffect21(effect21View);
        applyEffect22(effect22View);
        effectScroll.setVisibility(HorizontalScrollView.GONE);
    }

    /**
     * Everything here runs on the main thread, so the "Please Wait" toast appears while the
     * capture and write block. If editFrame has no opaque pixel, captureView returns null;
     * compress then throws inside saveBitmap's try, which returns false, and the failure toast
     * shows. On success this activity finishes after starting My_Creation_Activity.
     */
    private void saveEditedImage() {
        Log.v("TAG", "saveImageInCache is called");
        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_LONG).show();
        finalEditedBitmapImage = captureView(editFrame);
        if (!saveBitmap(finalEditedBitmapImage)) {
            Toast.makeText(getApplicationContext(), "Could not save the picture", Toast.LENGTH_LONG).show();
            return;
        }
        Intent myCreationIntent = new Intent(ImageEdit.this, My_Creation_Activity.class);
        startActivity(myCreationIntent);
        finish();
    }

    /**
     * Request code 4 is the one onActivityResult matches to start the crop step.
     */
    private void pickImageFromGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(pickIntent, "Select an Image"), 4);
    }

    /**
     * Builds the 30 sticker drawables in fixed order, so list position i maps to sticker_(i+1). A
     * new list is made on each call.
     */
    private void loadStickers() {
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.drawable.sticker_1);
        stickerResIds.add(R.drawable.sticker_2);
        stickerResIds.add(R.drawable.sticker_3);
        stickerResIds.add(R.drawable.sticker_4);
        stickerResIds.add(R.drawable.sticker_5);
        stickerResIds.add(R.drawable.sticker_6);
        stickerResIds.add(R.drawable.sticker_7);
        stickerResIds.add(R.drawable.sticker_8);
        stickerResIds.add(R.drawable.sticker_9);
        stickerResIds.add(R.drawable.sticker_10);
        stickerResIds.add(R.drawable.sticker_11);
        stickerResIds.add(R.drawable.sticker_12);
        stickerResIds.add(R.drawable.sticker_13);
        stickerResIds.add(R.drawable.sticker_14);
        stickerResIds.add(R.drawable.sticker_15);
        stickerResIds.add(R.drawable.sticker_16);
        stickerResIds.add(R.drawable.sticker_17);
        stickerResIds.add(R.drawable.sticker_18);
        stickerResIds.add(R.drawable.sticker_19);
        stickerResIds.add(R.drawable.sticker_20);
        stickerResIds.add(R.drawable.sticker_21);
        stickerResIds.add(R.drawable.sticker_22);
        stickerResIds.add(R.drawable.sticker_23);
        stickerResIds.add(R.drawable.sticker_24);
        stickerResIds.add(R.drawable.sticker_25);
        stickerResIds.add(R.drawable.sticker_26);
        stickerResIds.add(R.drawable.sticker_27);
        stickerResIds.add(R.drawable.sticker_28);
        stickerResIds.add(R.drawable.sticker_29);
        stickerResIds.add(R.drawable.sticker_30);
    }

    /**
     * Looks up the toolbar, panels and image layers, and registers this activity as the click
     * handler for the toolbar buttons. The fields it sets are used by every later onClick case, so
     * it must run before any click arrives.
     */
    private void initViews() {

        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }

        backButton = findViewById(R.id.Back);
        backButton.setOnClickListener(this);

        noneButton = findViewById(R.id.img_non);
        noneButton.setOnClickListener(this);
        galleryButton = findViewById(R.id.img_gallary);
        galleryButton.setOnClickListener(this);

        backgroundsPanel = findViewById(R.id.llbg);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        effectScroll = findViewById(R.id.HL_Effact);
        editFrame = findViewById(R.id.frame_main);
        stickerList = findViewById(R.id.Sticker);

        // A tap on the frame itself, outside any sticker, takes the current sticker out of edit
        // mode.
        editFrame.setOnClickListener(new EditFrameClickListener());
        backgroundImage = findViewById(R.id.imgbg);
        suitImage = findViewById(R.id.setsuit);
        // The image resource comes from the static SelectsuitActivity.selectedsuit, so that screen
        // must set it before this activity starts.
        suitImage.setImageResource(SelectsuitActivity.selectedsuit);
        stickerImage = findViewById(R.id.imagestic);
        stickerImage.setImageBitmap(stickerBitmap);
        // stickerImage shows the AppState bitmap and gets its touch handling from
        // StickerTouchListener. It is a fixed layer, separate from the StickerView entries in
        // stickerViews.
        stickerImage.setOnTouchListener(new StickerTouchListener());
        backgroundList = findViewById(R.id.HLbgs);

        backgroundsButton = findViewById(R.id.backgrounds);
        backgroundsButton.setOnClickListener(this);

        stickerButton = findViewById(R.id.llsticker);
        stickerButton.setOnClickListener(this);

        textButton = findViewById(R.id.lltext);
        textButton.setOnClickListener(this);

        effectButton = findViewById(R.id.lleffect);
        effectButton.setOnClickListener(this);
        brightnessBar = findViewById(R.id.seek_bright);
        // seekbrightness is the clickable toggle for the brightness section; the bar itself is the
        // separate seek_bright view.
        brightnessLayout = findViewById(R.id.seekbrightness);
        brightnessLayout.setOnClickListener(this);
    }

    /**
     * Rebuilds the sticker list, adapter and click listener without changing any visibility.
     * Callers show or hide the panel themselves.
     */
    private void showStickerPicker() {
        loadStickers();
        stickerAdapter = new StickerAdapter(ImageEdit.this, stickerResIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new StickerItemClickListener());
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 to <external
     * storage>/<AppState.Picture_Name>/<yyyyMMdd_HHmmss>.jpeg. Two saves within the same second
     * get the same name, and the second overwrites the first. Any exception, including a missing
     * folder or a null bitmap, is printed and turns into a false return.
     */
    private boolean saveBitmap(Bitmap img) {
        Log.v("TAG", "saveImageInCache is called");
        File root = Environment.getExternalStorageDirectory();
        File pictureFolder = new File(root.getAbsolutePath() + "/" + AppState.Picture_Name);
        // The result of mkdirs is not checked. If the folder cannot be made, the FileOutputStream
        // below throws and the method returns false.
        pictureFolder.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + ".jpeg";
        File imageFile = new File(pictureFolder, imageFileName);
        imageFile.renameTo(imageFile);
        String imageUriString = "file://" + root.getAbsolutePath() + "/" + AppState.Picture_Name + "/" + imageFileName;
        savedImagePath = root.getAbsolutePath() + "/" + AppState.Picture_Name + "/" + imageFileName;
        Log.d("cache uri=", imageUriString);
        try {
            OutputStream fOut = new FileOutputStream(imageFile);
            img.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            // Asks the media scanner to index the new file, so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lists the given assets folder and stores each entry as "<folder>/<name>". For example, "bgs"
     * with a file a.jpg gives "bgs/a.jpg". An IOException or a null listing leaves the list empty,
     * so the panel shows no backgrounds.
     */
    private void loadBackgrounds(String backgroundFolder) {
        backgroundPaths = new ArrayList<>();
        backgroundPaths.clear();
        try {
            String[] backgroundFiles = getResources().getAssets().list(backgroundFolder);
            if (backgroundFiles != null) {
                for (String fileName : backgroundFiles) {
                    backgroundPaths.add(backgroundFolder + "/" + fileName);
                }
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap, then trims it with
     * cropToContent. The view must already have a nonzero width and height, or createBitmap
     * throws. The result is null when nothing opaque was drawn.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        bitmap = cropToContent(bitmap);
        return bitmap;
    }

    // Crops the bitmap to the bounds of its non-transparent pixels
    Bitmap cropToContent(Bitmap bitmap) {
        // Every pixel is read with getPixel, so cost grows with width times height. left and top
        // start at the full size and shrink to the leftmost column and topmost row with alpha.
        // right and bottom start at -1 and grow to the rightmost column and bottommost row. Any
        // alpha above zero counts as content.
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int bottom = -1;
        int right = -1;
        int alpha;

        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int j = 0; j < bitmap.getWidth(); j++) {
                // Shift binds tighter than &, so this is (pixel >> 24) & 0xFF. The mask is needed
                // because >> copies the sign bit, so an opaque pixel would otherwise give -1
                // instead of 255.
                alpha = bitmap.getPixel(j, i) >> 24 & 0xFF;
                if (alpha > 0) {
                    // set left and right
                    if (j < left) left = j;
                    if (j > right) right = j;
                    // set top and bottom
                    if (i < top) top = i;
                    if (i > bottom) bottom = i;
                }
            }
        }

        // With no pixel above zero alpha, right stays -1, which is below left, which is still the
        // full width. That is how an empty image is detected.
        if (right < left || bottom < top)  // nothing to crop
        {
            return null;
        }
        // Bounds are inclusive, hence the +1. For example, content in columns 10..19 and rows 5..8
        // gives a 10x4 bitmap starting at (10, 5).
        return Bitmap.createBitmap(bitmap, left
                , top
                , right - left + 1
                , bottom - top + 1);
    }

    /**
     * Each tap adds a new StickerView, so picking the same sticker twice gives two independent
     * copies. The view fills editFrame with MATCH_PARENT, joins the end of stickerViews and
     * becomes the current sticker.
     */
    class StickerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            final StickerView stickerView = new StickerView(ImageEdit.this);
            selectedStickerRes = stickerResIds.get(position);
            stickerView.setImageResource(selectedStickerRes);
            stickerView.setOperationListener(new StickerView.StickerOperationListener() {
                @Override
                public void onDeleteClick() {
                    stickerViews.remove(stickerView);
                    editFrame.removeView(stickerView);
                }

                @Override
                public void onEdit(StickerView stickerView) {
                    // currentSticker is never null here, because adding this sticker already made
                    // it current through setActiveSticker.
                    currentSticker.setInEdit(false);
                    currentSticker = stickerView;
                    currentSticker.setInEdit(true);
                }

                @Override
                public void onTop(StickerView stickerView) {
                    // Moves the sticker to the end of the list unless it is already last. For
                    // example, [A, B, C] with onTop(A) becomes [B, C, A].
                    int position = stickerViews.indexOf(stickerView);
                    if (position != stickerViews.size() - 1) {
                        View sticker = stickerViews.remove(position);
                        stickerViews.add(stickerViews.size(), sticker);
                    }
                }
            });
            editFrame.addView(stickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            stickerViews.add(stickerView);
            setActiveSticker(stickerView);
        }

        /**
         * Takes the previous sticker out of edit mode before this one enters it, which keeps at
         * most one sticker in edit mode. TextDialog has its own copy with the same steps.
         */
        private void setActiveSticker(StickerView stickerView) {
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
            currentSticker = stickerView;
            stickerView.setInEdit(true);
        }
    }

    /**
     * Decodes the clicked asset into a bitmap for the background. If the stream cannot be decoded,
     * decodeStream returns null and the background is cleared. An IOException is only printed and
     * leaves the old background.
     */
    class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                InputStream backgroundStream = getAssets().open(backgroundPaths.get(position));
                Bitmap backgroundBitmap = BitmapFactory.decodeStream(backgroundStream);
                backgroundStream.close();
                backgroundImage.setImageBitmap(backgroundBitmap);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }

    /**
     * The dialog is an inner class that writes its views into the activity's fields, such as
     * textInput, textPreview and textFrame. Each new dialog rebinds those fields to its own views.
     * The user types and presses Done to fill the preview, styles it with font, size, colour,
     * gradient or emboss, and presses close to turn textFrame into a text sticker.
     */
    public class TextDialog extends Dialog implements View.OnClickListener {
        public Activity activity;

        public TextDialog(Activity thisActivity) {
            super(thisActivity);
            activity = thisActivity;
        }

        /**
         * requestWindowFeature must come before setContentView, because the platform rejects
         * feature requests once content has been added.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dailog);
            textInput = findViewById(R.id.ET_text);
            textEditLayer = findViewById(R.id.ll_Editlayer);
            doneTextView = findViewById(R.id.ed_done);
            doneTextView.setOnClickListener(this);
            textPreview = findViewById(R.id.TV_Text);
            textCloseButton = findViewById(R.id.dailog_close);
            colorPickButton = findViewById(R.id.colorpic);
            textCloseButton.setOnClickListener(this);
            colorPickButton.setOnClickListener(this);

            editTextButton = findViewById(R.id.edittxt);
            editTextButton.setOnClickListener(this);
            applyButton = findViewById(R.id.btn);
            textStyleGroup = findViewById(R.id.rg);
            textFrame = findViewById(R.id.FLText);
            textDataLayout = findViewById(R.id.setdata);

            loadFontList();
            fontSpinner = findViewById(R.id.spinnerFont);
            fontAdapter = new FontAdapter(activity, fontList, "Font");
            fontSpinner.setAdapter(fontAdapter);
            fontSpinner.setOnItemSelectedListener(new FontSelectListener());
            etData = textPreview.getText().toString();

            textSizeBar = findViewById(R.id.size);
            // The size range is 0..70 sp. The listener is attached only after setProgress(30), so
            // that first value does not pass through TextSizeListener; the preview keeps its
            // layout size until the bar moves.
            textSizeBar.setMax(70);
            textSizeBar.setProgress(30);
            textSizeBar.setOnSeekBarChangeListener(new TextSizeListener());


            // Reads the preview's current size for GradientHelper, then picks one of three
            // gradient kinds at random. nextInt(3) gives 0, 1 or 2 with equal chance. The shader
            // is set on the preview's Paint after the text is reset, and it replaces any solid
            // colour chosen earlier.
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vd) {
                    textWidth = textPreview.getWidth();
                    textHeight = textPreview.getHeight();
                    gradientHelper = new GradientHelper(activity, new Point(textWidth, textHeight));
                    int effectRandom = random.nextInt(3);
                    if (effectRandom == 0) {
                        textShader = gradientHelper.getRandomLinearGradient();
                        // appliedText holds the text last applied with Done. Before the first
                        // Done it is null, and TextView then shows empty text.
                        textPreview.setText(appliedText);
                    } else if (effectRandom == 1) {
                        textShader = gradientHelper.getRandomRadialGradient();
                        textPreview.setText(appliedText);
                    } else {
                        textShader = gradientHelper.getRandomSweepGradient();
                        textPreview.setText(appliedText);
                    }
                    textPreview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textPreview.getPaint().setShader(textShader);
                }
            });
            textStyleGroup.setOnCheckedChangeListener(new TextStyleListener());

        }

        /**
         * Done requires non-empty input: it hides the keyboard, swaps the edit layer for the
         * preview layer and copies the text. The edit button swaps back. Close captures textFrame,
         * adds it as a sticker and dismisses. The close button is shown only while the preview
         * layer is visible.
         */
        @Override
        public void onClick(View currentView) {
            switch (currentView.getId()) {
                case R.id.ed_done:
                    if (textInput.getText().toString().isEmpty()) {
                        textInput.setError("Please Enter Text");
                    } else {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(doneTextView.getWindowToken(), 0);
                        textEditLayer.setVisibility(View.GONE);
                        textCloseButton.setVisibility(View.VISIBLE);
                        textDataLayout.setVisibility(View.VISIBLE);
                        applyTypedText();
                    }
                    break;
                case R.id.colorpic:
                    // The colour picker opens only when the preview already holds text, that is,
                    // after a Done.
                    if (textPreview.getText().toString().isEmpty()) {
                        Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    } else {
                        showColorPicker();
                    }
                    break;
                case R.id.edittxt:
                    textEditLayer.setVisibility(View.VISIBLE);
                    textCloseButton.setVisibility(View.GONE);
                    textDataLayout.setVisibility(View.GONE);
                    break;
                case R.id.dailog_close:
                    // The capture uses TextDialog's own captureView, which does not trim, so the
                    // sticker bitmap keeps textFrame's full size, transparent margins included.
                    finalBitmapText = captureView(textFrame);
                    addTextSticker();
                    dismiss();
                    break;
                default:
                    break;
            }
        }

        /**
         * Configures the picker through its builder calls. It starts from selectedColor, uses the
         * app's primary colour, binds "ok" to ColorPickListener and "cancel" to
         * ColorCancelListener, then shows the built dialog.
         */
        private void showColorPicker() {
            b.a.a.k.b_2 dialog = b.a.a.k.b_2.a(ImageEdit.this);
            dialog.b(selectedColor);
            dialog.a(b.a.a.c_2.c_3.CIRCLE);
            dialog.a(12);
            dialog.a(new ColorSelectedListener());
            dialog.a("ok", new ColorPickListener());
            dialog.a("cancel", new ColorCancelListener());
            dialog.a(true);
            dialog.c(getResources().getColor(R.color.colorPrimary));
            dialog.a().show();
        }

        private void applyTypedText() {
            // appliedText is copied before the input is cleared, because the gradient button
            // later sets the preview text again from appliedText.
            appliedText = textInput.getText().toString();
            textPreview.setText(textInput.getText().toString());
            textInput.getText().clear();
        }

        /**
         * Eight typefaces in a fixed order. The spinner position indexes this list, and
         * FontSelectListener applies the same FontProvider method for each position, so both
         * orders must change together.
         */
        private void loadFontList() {
            fontList = new ArrayList<>();
            fontList.add(FontProvider.f3(getApplicationContext()));
            fontList.add(FontProvider.f4(getApplicationContext()));
            fontList.add(FontProvider.f5(getApplicationContext()));
            fontList.add(FontProvider.f6(getApplicationContext()));
            fontList.add(FontProvider.f16(getApplicationContext()));
            fontList.add(FontProvider.f18(getApplicationContext()));
            fontList.add(FontProvider.f19(getApplicationContext()));
            fontList.add(FontProvider.f20(getApplicationContext()));
        }

        private Bitmap captureView(View view) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }

        /**
         * Wraps finalBitmapText in a new StickerView and follows the same add, delete, edit and
         * top rules as StickerItemClickListener. finalBitmapText must be captured first, as the
         * close branch of onClick does.
         */
        private void addTextSticker() {
            final StickerView textStickerView = new StickerView(ImageEdit.this);
            textStickerView.setBitmap(finalBitmapText);
            textStickerView.setOperationListener(new StickerView.StickerOperationListener() {
                @Override
                public void onDeleteClick() {
                    stickerViews.remove(textStickerView);
                    editFrame.removeView(textStickerView);
                }

                @Override
                public void onEdit(StickerView stickerView) {
                    currentSticker.setInEdit(false);
                    currentSticker = stickerView;
                    currentSticker.setInEdit(true);
                }

                @Override
                public void onTop(StickerView stickerView) {
                    int position = stickerViews.indexOf(stickerView);
                    if (position != stickerViews.size() - 1) {
                        View sticker = stickerViews.remove(position);
                        stickerViews.add(stickerViews.size(), sticker);
                    }
                }
            });
            editFrame.addView(textStickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            stickerViews.add(textStickerView);
            setActiveSticker(textStickerView);
        }

        private void setActiveSticker(StickerView stickerView) {
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
            currentSticker = stickerView;
            stickerView.setInEdit(true);
        }

        /**
         * Clears the mask filter and shader on the preview's Paint before setting the colour. Any
         * emboss, deboss or gradient is dropped, so the chosen solid colour is what shows.
         */
        class ColorPickListener implements b.a.a.k.a_2 {
            @Override
            public void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors) {
                textPreview.getPaint().setMaskFilter(null);
                textPreview.getPaint().setShader(null);
                textPreview.setTextColor(lastSelectedColor);
                String selectedColors = "";
                selectedColors += "Color List:";
                if (allColors != null) {
                    for (Integer color : allColors) {
                        if (color == null)
                            continue;
                        selectedColors += "\r\n#" + Integer.toHexString(color).toUpperCase();
                    }
                }
            }
        }

        /**
         * The picker's live selection is ignored, so the preview changes only when "ok" is
         * pressed.
         */
        class ColorSelectedListener implements b.a.a.e_2 {
            @Override
            public void onColorSelected(int selectedColor) {}
        }

        /**
         * Cancel leaves the preview as it was.
         */
        class ColorCancelListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        }

        /**
         * Positions 0..7 map to the same FontProvider methods, in the same order, as loadFontList.
         * Any other position leaves the typeface unchanged.
         */
        class FontSelectListener implements AdapterView.OnItemSelectedListener {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    textPreview.setTypeface(FontProvider.f3(activity));
                } else if (position == 1) {
                    textPreview.setTypeface(FontProvider.f4(activity));
                } else if (position == 2) {
                    textPreview.setTypeface(FontProvider.f5(activity));
                } else if (position == 3) {
                    textPreview.setTypeface(FontProvider.f6(activity));
                } else if (position == 4) {
                    textPreview.setTypeface(FontProvider.f16(activity));
                } else if (position == 5) {
                    textPreview.setTypeface(FontProvider.f18(activity));
                } else if (position == 6) {
                    textPreview.setTypeface(FontProvider.f19(activity));
                } else if (position == 7) {
                    textPreview.setTypeface(FontProvider.f20(activity));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        }

        /**
         * Sets or clears an EmbossMaskFilter on the preview's Paint. Both styles use ambient light
         * 0.8 and blur radius 7. Emboss lights from direction {1, 5, 1} with specular 8, while
         * deboss lights from {0, -1, 0.5}, a negative y, with specular 13. A later colour pick
         * removes either one.
         */
        class TextStyleListener implements RadioGroup.OnCheckedChangeListener {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_normal) {
                    textPreview.getPaint().setMaskFilter(null);
                } else if (checkedId == R.id.rb_emboss) {
                    float[] direction = new float[]{1, 5, 1};
                    float light = 0.8f;
                    float specular = 8;
                    float blur = 7;
                    EmbossMaskFilter embossFilter = new EmbossMaskFilter(direction, light, specular, blur);
                    textPreview.getPaint().setMaskFilter(embossFilter);
                } else if (checkedId == R.id.rb_deboss) {
                    float[] direction = new float[]{0, -1, 0.5f};
                    float light = 0.8f;
                    float specular = 13;
                    float blur = 7;
                    EmbossMaskFilter embossFilter = new EmbossMaskFilter(direction, light, specular, blur);
                    textPreview.getPaint().setMaskFilter(embossFilter);
                }
            }
        }

        /**
         * Copies the bar value into textSize and applies it in sp. Progress 0 gives zero-size
         * text, so the preview shows nothing.
         */
        class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                textPreview.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        }
    }

    /**
     * The current sticker stays referenced after leaving edit mode, so a later onEdit or save can
     * reach it.
     */
    class EditFrameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
        }
    }
}
