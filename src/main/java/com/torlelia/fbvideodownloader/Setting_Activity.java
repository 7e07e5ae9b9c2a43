package com.torlelia.fbvideodownloader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torlelia.fbvideodownloader.com.general.classsed.MySQLiteHelper_YouTube;

/**
 * Settings kept in the database: whether saving a favourite asks first, and the stored country and
 * language.
 */
public class Setting_Activity extends Activity {
    /**
     * Country, language and the popup flag are all read and written through this helper.
     */
    MySQLiteHelper_YouTube db = new MySQLiteHelper_YouTube(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        CheckBox popupCB = (CheckBox) findViewById(R.id.checkBox);
        TextView countryTV = (TextView) findViewById(R.id.textView10);
        TextView languageTV = (TextView) findViewById(R.id.textView11);

        // With nothing stored, these read the defaults "Pakistan" and "english".
        countryTV.setText("Country: " + db.Get_Country_Name());
        languageTV.setText("Language: " + db.Get_APP_Language());
        // Set before the listener, so showing the stored flag does not store it again.
        popupCB.setChecked(db.Is_Show_YouTube_Popup().equalsIgnoreCase("true"));
        // Each tick or untick replaces the stored flag with "true" or "false".
        popupCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same storing as the favourite popup's box: the old row is dropped first.
                db.Drop_YouTube_Popup_Status();
                // With "false" stored, saving a favourite skips the confirm dialog.
                db.Add_YouTube_Popup_Status(isChecked ? "true" : "false");
            }
        });
    }
}
