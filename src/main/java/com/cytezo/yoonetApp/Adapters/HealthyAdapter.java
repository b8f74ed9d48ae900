/*
 * Shows each HealthyData entry as one healthy_item row, with the entry's comment and image and the
 * poster's username and avatar. The list and the users map are held by reference, and getItemCount
 * reads the list size on each call. Each ViewHolder looks up its views once, when its row is
 * inflated. onBindViewHolder then fills those views on every rebind. The poster is found by the
 * entry's userId in the map.
 */
package com.cytezo.yoonetApp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Models.HealthyData;
import com.cytezo.yoonetApp.Models.User;

import java.util.ArrayList;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One row per HealthyData entry with its poster, looked up by userId in the users map.
 */
public class HealthyAdapter extends RecyclerView.Adapter<HealthyAdapter.ViewHolder> {
    private Context context;
    private ArrayList<HealthyData> list;
    private Map<String, User> users;

    public HealthyAdapter(Context context, ArrayList<HealthyData> list, Map<String, User> users) {
        this.context = context;
        this.list = list;
        this.users = users;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.healthy_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HealthyData data = list.get(position);
        holder.txtComment.setText(data.getComment());
        // The profile drawable stays in imgPost until Picasso finishes loading the entry's image
        // URL.
        Picasso.get().load(data.getImageUrl()).placeholder(R.drawable.profile).into(holder.imgPost);

        // The poster's record may not have arrived (or exist); the name then stays empty.
        User user = users.get(data.getUserId());
        if (user != null) {
            holder.txtUserName.setText(user.getUsername());
            Picasso.get().load(user.getImage()).placeholder(R.drawable.profile).into(holder.imgAvatar);
        } else {
            holder.txtUserName.setText("");
            holder.imgAvatar.setImageResource(R.drawable.profile);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgPost;
        public CircleImageView imgAvatar;
        public TextView txtUserName, txtComment;

        /**
         * The ids are looked up once per inflated row. Rebinding reuses these references, so
         * onBindViewHolder does no findViewById work.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPost = itemView.findViewById(R.id.imgPost);
            imgAvatar = itemView.findViewById(R.id.profile_image);
            txtUserName = itemView.findViewById(R.id.username);
            txtComment = itemView.findViewById(R.id.txtComment);
        }
    }
}
