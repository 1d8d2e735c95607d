/*
 * Binds a list of MusicAppEntity items to set_path_item rows, each showing the name, the icon and
 * the first of the item's comma-separated paths. A tap on a row passes the entity id and the shown
 * path to the PermissionCallback, which must be set before any row is tapped.
 */
package com.bravotra.viwooaudioformat.Other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicAppEntity;
import com.bravotra.viwooaudioformat.R;

import java.util.List;

public class SetPathAdapter extends RecyclerView.Adapter<SetPathAdapter.PathViewHolder> {

    private List<MusicAppEntity> dataList ;
    //申请应用权限接口
    PermissionCallback permissionCallback;
    private Context context;
    //构造器
    public SetPathAdapter(Context context, List<MusicAppEntity> dataList){
        this.context=context;
        this.dataList=dataList;
    }

    //设置权限申请接口
    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }


    public static class PathViewHolder extends RecyclerView.ViewHolder {
        TextView tv_music_name;
        TextView tv_music_path;
        ImageView iv_music_icon;
        View view;
        public PathViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_music_name = itemView.findViewById(R.id.iv_music_name);
            tv_music_path = itemView.findViewById(R.id.tv_music_path);
            iv_music_icon=itemView.findViewById(R.id.iv_music_icon);
            view=itemView;
        }
    }


    @NonNull
    @Override
    public PathViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.set_path_item,parent,false);
        return new PathViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PathViewHolder holder, int position) {

        MusicAppEntity musicApp=dataList.get(position);
        holder.tv_music_name.setText(musicApp.getMusic_name());
        holder.tv_music_path.setText(getFirstPath(musicApp.getMusic_path()));
        holder.iv_music_icon.setImageResource(musicApp.getMusic_img());
        // The path is read from the view at click time, so the callback gets the first path only,
        // not the raw list.
        holder.view.setOnClickListener(view -> {
            String path = holder.tv_music_path.getText().toString();
            permissionCallback.callback(musicApp.getId(),path);

        });

    }


    //取逗号（含全角）分隔的第一个路径
    private String getFirstPath(String rawPath) {
        if (rawPath == null || rawPath.isEmpty()) {
            return "";
        }
        // The regex splits on both ASCII and full-width commas. "a，b" gives "a". ",b" gives ""
        // because its first part is empty. "," gives no parts, since split drops trailing empty
        // strings, so the raw "," is returned.
        String[] parts = rawPath.split("[,，]");

        return parts.length > 0 ? parts[0] : rawPath;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder across positions and calls onCreateViewHolder for each one.
        return position;
    }

    //权限申请接口
    public interface PermissionCallback{
        void callback(int id,String originalPath);
    }
}
