/*
 * Fills a list of video format choices, showing a readable label and a size in each row. Known
 * format keys are mapped to fixed descriptions, and any other key is shown as it is. The row at
 * item_selected_pos gets a ticked icon and red text, and all other rows are drawn unticked in grey
 * and black. Row views are recycled with a holder kept in each view's tag.
 */
package com.torlelia.fbvideodownloader.com.general.classsed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlelia.fbvideodownloader.R;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class Adapter_show_youtube_download_popup extends ArrayAdapter<String> {
    private Context context;
    String mUrl;
    int selected_pos = 0;
    ArrayList<String> video_frame_size_lst = new ArrayList<>();
    ArrayList<String> video_size_lst = new ArrayList<>();
    /**
     * Index of the row drawn as checked. Nothing in this adapter changes it after construction.
     */
    int item_selected_pos= 0;
    /**
     * Both lists are read by the same position, so video_size_lst must be at least as long as
     * video_frame_size_lst. selected_pos is passed to ArrayAdapter as its resource argument, while
     * getView inflates its own layout.
     */
    public Adapter_show_youtube_download_popup(Context context, int selected_pos, int item_selected_pos ,ArrayList<String> video_frame_size_lst,ArrayList<String> video_size_lst) {
        super(context, selected_pos, video_frame_size_lst);
        this.context = context;
        this.selected_pos = selected_pos;
        this.video_frame_size_lst = video_frame_size_lst;
        this.video_size_lst = video_size_lst;
        this.item_selected_pos = item_selected_pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // An inflated row keeps its holder in its tag, so a recycled convertView skips the
        // findViewById lookups.
        ViewHolderItem viewHolder = null;
        // check if its a first time to displaing information
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_video_fram_and_size,parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.tickIV = (ImageView) convertView.findViewById(R.id.imageView2);
            viewHolder.nameTV = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.sizeTV = (TextView) convertView.findViewById(R.id.textView9);
            viewHolder.rel = (RelativeLayout)convertView.findViewById(R.id.rel1);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // Reads the size at the same index as the label, which is why the size list must not be
        // shorter.
        viewHolder.sizeTV.setText(""+video_size_lst.get(position));

        // The match is exact and case-sensitive, and a null key throws NullPointerException. For
        // example, "480p dash" shows "854×480 (MP4 480p)", while an unlisted "240p" is shown
        // unchanged.
        switch (video_frame_size_lst.get(position)){
            case "720p":
                viewHolder.nameTV.setText("1280×720 (MP4 720 HD)");
                break;
            case "360p":
                viewHolder.nameTV.setText("640×360 (MP4 360p)");
                break;
            case "480p dash":
                viewHolder.nameTV.setText("854×480 (MP4 480p)");
                break;
            case "Audio 128 kbit/s dash":
                viewHolder.nameTV.setText("Mp3 Audio");
                break;
            case "1080p dash":
                viewHolder.nameTV.setText("1920×1080 (MP4 1080 HD)");
                break;
            case "720p dash":
                viewHolder.nameTV.setText("1280×720 (WEBM)");
                break;
            case "360p dash":
                viewHolder.nameTV.setText("640×360 (WEBM)");
                break;
            case "1440p dash":
                viewHolder.nameTV.setText("2560×1440 (WEBM)");
                break;
            default:
                viewHolder.nameTV.setText(""+video_frame_size_lst.get(position));
        }
        // Both branches set the icon and both colours, so a recycled view never keeps the
        // highlight from its previous row.
        if (position == item_selected_pos){
            viewHolder.tickIV.setImageResource(R.drawable.check_box_true_icon);
            viewHolder.sizeTV.setTextColor(Color.parseColor("#ff3322"));
            viewHolder.nameTV.setTextColor(Color.parseColor("#ff3322"));
        }
        else {
            viewHolder.tickIV.setImageResource(R.drawable.check_box_false_icon);
            viewHolder.sizeTV.setTextColor(Color.parseColor("#969696"));
            viewHolder.nameTV.setTextColor(Color.parseColor("#000000"));
        }

        return convertView;
    }
    @Override
    public int getViewTypeCount() {

        // Reports four view types, all of which inflate the same layout.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Recycling only hands a view back to a row with the same remainder; for example, row 5
        // reuses a view from type 1 (5 % 4).
        return position % 4;
    }

    /**
     * Caches the row's child views so each getView call skips lookups after the first inflate.
     */
    static class ViewHolderItem {
        ImageView tickIV;
        TextView nameTV,sizeTV;
        RelativeLayout rel;
    }

    /**
     * Shows a long toast through the context given to the constructor.
     */
    public void showtoast(String msgs){
        Toast.makeText(context, msgs, Toast.LENGTH_LONG).show();
    }

}
