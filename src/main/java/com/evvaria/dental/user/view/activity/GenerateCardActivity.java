/*
 * Shows the signed-in user's QR card: the real name, an avatar loaded by ImageLoader from a fixed
 * host prefix plus the stored avatar path, and a QR bitmap encoded from the stored user id. All
 * three values are read from a SettingPreference built on the inherited databaseHelper.
 */
package com.evvaria.dental.user.view.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.utils.zxing.QRCodeImageUtil;
import com.evvaria.dental.user.widget.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GenerateCardActivity extends BaseActivity {

    private ImageView imageView;
    private CircularImageView headImage;
    private TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_card);

        setTitle("我的二维码");

        imageView = (ImageView) findViewById(R.id.qr_imageView);
        headImage = (CircularImageView) findViewById(R.id.card_img);
        name = (TextView) findViewById(R.id.card_my_name);

        SettingPreference preference = new SettingPreference(databaseHelper);
        name.setText(preference.getRealName());
        ImageLoader.getInstance().displayImage("http://images.example/"+preference.getUserAvatar(), headImage);

        try {
            // If encoding throws WriterException, the trace is printed and the image view is left
            // without a QR bitmap; the name and avatar still show.
            imageView.setImageBitmap(QRCodeImageUtil.Create2DCode(preference.getUserId(), R.color.black));
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }
}
