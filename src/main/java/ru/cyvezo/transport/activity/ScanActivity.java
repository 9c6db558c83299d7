/*
 * Runs a full-screen camera scanner that reads Code 128, QR and EAN-13 barcodes and returns a card
 * number to the activity that started it. onCreate builds the ZXingScannerView, makes itself the
 * result handler and sets the formats, and onResume and onPause start and stop the camera. Each
 * decoded text goes to handleResult, which tries the card masks from the feature flags in turn and
 * extracts a number with the first mask that matches. When that number is accepted, the activity
 * finishes with RESULT_OK and the number under the card_number extra; otherwise the preview
 * resumes so the next scan can arrive.
 */
package ru.cyvezo.transport.activity;

import app.core.AppHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;

import androidx.work.impl.utils.futures.a_2;

import kotlin.collections.EmptyList;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.R;
import ru.cyvezo.transport.api.models.app.AppFeatures;

import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler;

import app.settings.FeatureFlags;
import app.settings.Settings;

import text.StringUtils;

public final class ScanActivity extends Hilt_ScanActivity implements ResultHandler {
    private static final String CARD_NUMBER_TAG = "card_number";
    public ZXingScannerView scannerView;

    /**
     * Key under which callers read the number from the result Intent.
     */
    public static final String getCardNumberTag() {
        return CARD_NUMBER_TAG;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppHelper appHelper = App.lifecycleTracker;
        AppHelper.setCurrentActivity(this);
        scannerView = new ZXingScannerView(this);
        // requestWindowFeature(1), the no-title feature, has to come before setContentView; 1024
        // is the full-screen window flag.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        ZXingScannerView view = scannerView;
        if (view == null) {
            a_2.X("scannerView");
            throw null;
        }
        setContentView(view);
        ZXingScannerView view1 = scannerView;
        if (view1 == null) {
            a_2.X("scannerView");
            throw null;
        }
        view1.setResultHandler(this);
        ZXingScannerView view2 = scannerView;
        if (view2 == null) {
            a_2.X("scannerView");
            throw null;
        }
        view2.setBackgroundColor(ContextCompat.getColor(this, R.color.barcodeWindowBackgroundColor));
        // The scanner is limited to these three formats.
        ArrayList<BarcodeFormat> arrayList = new ArrayList<>();
        arrayList.add(BarcodeFormat.CODE_128);
        arrayList.add(BarcodeFormat.QR_CODE);
        arrayList.add(BarcodeFormat.EAN_13);
        ZXingScannerView view3 = scannerView;
        if (view3 == null) {
            a_2.X("scannerView");
            throw null;
        }
        view3.setFormats(arrayList);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            BarcodeScannerView view = scannerView;
            if (view == null) {
                a_2.X("scannerView");
                throw null;
            }
            // Stop the preview, release the camera and quit its handler thread
            view.stopCamera();
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            BarcodeScannerView view = scannerView;
            if (view == null) {
                a_2.X("scannerView");
                throw null;
            }
            view.startCamera();
        } catch (Exception unused) {
        }
    }

    @Override
    public final void handleResult(Result result) {
        List<String> list;
        // A null result carries nothing to match, so scanning just resumes.
        if (result == null) {
            ZXingScannerView view = scannerView;
            if (view == null) {
                a_2.X("scannerView");
                throw null;
            }
            view.resumeCameraPreview(this);
            return;
        }
        String text = result.getText();
        a_2.o(text, "getText(...)");
        FeatureFlags featureFlags = FeatureFlags.INSTANCE;
        // Any exception while reading the masks, and a null mask list, both leave an empty list,
        // so no mask runs and scanning resumes.
        try {
            AppFeatures appFeatures = FeatureFlags.features;
            a_2.m(appFeatures);
            List<String> cardMask = appFeatures.getCardMask();
            list = cardMask != null ? cardMask : EmptyList.INSTANCE;
        } catch (Exception unused) {
            list = EmptyList.INSTANCE;
        }
        // Masks are tried in list order; the first one whose match yields an accepted number ends
        // the loop, while a rejected number falls through to the next mask.
        for (String str : list) {
            a_2.q(str, "pattern");
            Pattern compile = Pattern.compile(str);
            a_2.o(compile, "compile(...)");
            Matcher matcher = compile.matcher(text);
            a_2.o(matcher, "matcher(...)");
            if (matcher.find(0)) {
                Pattern compile2 = Pattern.compile(str);
                a_2.o(compile2, "compile(...)");
                Matcher matcher2 = compile2.matcher(text);
                a_2.o(matcher2, "matcher(...)");
                Matcher match = !matcher2.find(0) ? null : matcher2;
                String cardNumber;
                if (match != null) {
                    String group = match.group();
                    a_2.o(group, "group(...)");
                    Pattern compile3 = Pattern.compile(str);
                    a_2.o(compile3, "compile(...)");
                    // Each mask needs a capturing group 1, or this replaceAll throws; the match is
                    // cut down to what group 1 captured, so mask CARD(\d+) on text CARD123 gives
                    // 123.
                    cardNumber = compile3.matcher(group).replaceAll("$1");
                    a_2.o(cardNumber, "replaceAll(...)");
                } else {
                    cardNumber = null;
                }
                // An empty capture is skipped like a failed match.
                if (cardNumber != null && cardNumber.length() != 0) {
                    // In region 55 the number must pass the check below before it is returned;
                    // elsewhere it is returned as captured.
                    if (Settings.region == 55) {
                        // Luhn checksum; the last digit is the check digit and is stripped from the result
                        int lastIndex = cardNumber.length() - 1;
                        int i = 0;
                        boolean doubleDigit = false;
                        // Digits are walked from the right, doubling every second one and adding
                        // the digits of each product: for 18, the 8 stays 8 and the 1 doubles to
                        // 2, a total of 10, which passes; a doubled 9 adds 1 + 8.
                        while (-1 < lastIndex) {
                            int charAt = cardNumber.charAt(lastIndex) - '0';
                            if (doubleDigit) {
                                charAt *= 2;
                            }
                            i = (charAt % 10) + (charAt / 10) + i;
                            doubleDigit = !doubleDigit;
                            lastIndex--;
                        }
                        if (i % 10 == 0) {
                            Intent intent = new Intent();
                            String str2 = CARD_NUMBER_TAG;
                            String substring = cardNumber.substring(0, StringUtils.getLastIndex(cardNumber));
                            a_2.o(substring, "substring(...)");
                            intent.putExtra(str2, substring);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        }
                    } else {
                        Intent intent2 = new Intent();
                        intent2.putExtra(CARD_NUMBER_TAG, cardNumber);
                        setResult(RESULT_OK, intent2);
                        finish();
                        break;
                    }
                }
            }
        }
        ZXingScannerView view = scannerView;
        if (view == null) {
            a_2.X("scannerView");
            throw null;
        }
        view.resumeCameraPreview(this);
    }
}
