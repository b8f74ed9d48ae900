/*
 * Shows each User as a user_select_item row with username, full name and avatar. A tap on a row
 * calls UserSelectActivity.selectedUser with the row's position. The activity doubles as the
 * Context used for inflation, and the users list is held by reference.
 */
package com.cytezo.yoonetApp.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Models.User;
import com.cytezo.yoonetApp.UserSelectActivity;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Rows of users to pick from; a tap hands the row position back to the activity.
 */
public class UserSelectAdapter extends RecyclerView.Adapter<UserSelectAdapter.ViewHolder> {
    private UserSelectActivity activity;
    private ArrayList<User> users;

    public UserSelectAdapter(UserSelectActivity activity, ArrayList<User> users) {
        this.activity = activity;
        this.users = users;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.user_select_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        User user = users.get(position);
        holder.txtUserName.setText(user.getUsername());
        holder.txtFullName.setText(user.getFullname());
        Picasso.get().load(user.getImage()).placeholder(R.drawable.profile).into(holder.imgAvatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, not captured at bind time, so it
                // stays current after rows move. RecyclerView returns NO_POSITION (-1) when the
                // holder is no longer bound to an item.
                activity.selectedUser(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtUserName, txtFullName;
        public CircleImageView imgAvatar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtUserName = itemView.findViewById(R.id.username);
            txtFullName = itemView.findViewById(R.id.fullname);
            imgAvatar = itemView.findViewById(R.id.profile_image);
        }
    }
}
