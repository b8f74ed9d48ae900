/*
 * Shows each User as a user_follow_item row with username, full name, avatar and a follow button.
 * A click on the button writes two Firebase Realtime Database entries under "Follow", one on each
 * user's side. It then changes the label. The users list is held by reference, and getItemCount
 * reads its size on each call.
 */
package com.cytezo.yoonetApp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Models.User;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Users to follow. Follow records the link on both sides under "Follow".
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {
    private Context mContext;
    private List<User> mUsers;

    public UserAdapter(Context mContext, List<User> mUsers) {
        this.mContext = mContext;
        this.mUsers = mUsers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_follow_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final User user = mUsers.get(position);
        holder.username.setText(user.getUsername());
        holder.fullname.setText(user.getFullname());
        Picasso.get().load(user.getImage()).placeholder(R.drawable.profile).into(holder.image_profile);
        // The label is set on every bind because holders are recycled and a click changes it to
        // "Following". Without this line a recycled row would show another user's label.
        holder.btn_follow.setText("Follow");
        holder.btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signed-in user's uid is read at click time, so a user must be signed in when
                // the button is tapped.
                String myUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                // For signed-in uid a and row uid b, this writes Follow/a/following/b = true, and
                // the next call writes Follow/b/followers/a = true. The two writes are issued
                // separately and nothing here waits for either one. Tapping again writes the same
                // values.
                FirebaseDatabase.getInstance().getReference("Follow").child(myUid)
                        .child("following").child(user.getUid()).setValue(true);
                FirebaseDatabase.getInstance().getReference("Follow").child(user.getUid())
                        .child("followers").child(myUid).setValue(true);
                // The label changes as soon as the writes are issued, without waiting for them to
                // finish.
                holder.btn_follow.setText("Following");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView username, fullname;
        public CircleImageView image_profile;
        public Button btn_follow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            username = itemView.findViewById(R.id.username);
            fullname = itemView.findViewById(R.id.fullname);
            image_profile = itemView.findViewById(R.id.image_profile);
            btn_follow = itemView.findViewById(R.id.btn_follow);
        }
    }
}
