package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import media.app.storage.StorageUtils;

/**
 * Crops the picked image (extra "path", a content or file URI) with uCrop into the temp folder,
 * keeps the result in croppedImage and opens PhotoEditActivity, which shows it. A cancelled or
 * failed crop returns to the picker screen.
 */
public class CropActivity extends AppCompatActivity {
    public static Bitmap croppedImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Uri source = Uri.parse(getIntent().getStringExtra("path"));
            File output = new File(StorageUtils.tempDirectory, "crop" + StorageUtils.getUniqueSuffix() + ".jpg");
            UCrop.of(source, Uri.fromFile(output)).start(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            croppedImage = BitmapFactory.decodeFile(UCrop.getOutput(data).getPath());
            startActivity(new Intent(this, PhotoEditActivity.class));
        }
        finish();
    }
}
