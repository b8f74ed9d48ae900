/*
 * Runs a two-person chat over the realtime database. The other party's uid comes from the userId
 * intent extra and the signed-in uid becomes myId; both stay fixed for the screen's life. Sending
 * pushes a new sender/receiver/message node under Chats. Reading keeps a listener on the whole
 * Chats node and, on each change, rebuilds the shown list from only the nodes exchanged between
 * these two uids. A second listener on Users/<userId> keeps the title name current. Both listeners
 * are kept in fields so onDestroy can detach them from the same references they were attached to.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Models.User;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Chat between the signed-in user and the user in the "userId" extra. Messages live under "Chats".
 */
public class MessageActivity extends AppCompatActivity {

    /**
     * One Chats/<pushId> node.
     */
    public static class Chat {
        /**
         * These public fields are named exactly like the keys sendMessage writes, so
         * getValue(Chat.class) can fill them from each pushed node.
         */
        public String sender;
        public String receiver;
        public String message;
    }

    TextView username;
    EditText text_send;
    ListView messagesList;
    /**
     * Backing list for adapter; the list view shows changes to it only after notifyDataSetChanged.
     */
    ArrayList<String> messages = new ArrayList<>();
    ArrayAdapter<String> adapter;
    String userId;
    String myId;
    ValueEventListener userListener, chatsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        username = findViewById(R.id.username);
        text_send = findViewById(R.id.text_send);
        messagesList = findViewById(R.id.messages_list);
        Button btn_send = findViewById(R.id.btn_send);

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages);
        messagesList.setAdapter(adapter);

        // userId is used as a child key below and in onDestroy, so the screen relies on callers
        // putting this extra in the intent.
        userId = getIntent().getStringExtra("userId");
        myId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = text_send.getText().toString();
                // Only the empty string is refused; a message made only of spaces is sent.
                if (msg.isEmpty()) {
                    Toast.makeText(MessageActivity.this, "You can't send empty message", Toast.LENGTH_SHORT).show();
                } else {
                    sendMessage(myId, userId, msg);
                }
                // Runs on both branches, so the input is reset after a refused attempt as well as
                // after a send.
                text_send.setText("");
            }
        });

        userListener = FirebaseDatabase.getInstance().getReference("Users").child(userId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // When the user node does not exist the title is left as the layout set it.
                if (dataSnapshot.exists()) {
                    User user = dataSnapshot.getValue(User.class);
                    username.setText(user.getUsername());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        readMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal must use the same reference path the listener was added on, Users/<userId> and
        // Chats, to detach it.
        FirebaseDatabase.getInstance().getReference("Users").child(userId).removeEventListener(userListener);
        FirebaseDatabase.getInstance().getReference("Chats").removeEventListener(chatsListener);
    }

    private void sendMessage(String sender, String receiver, String message) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("sender", sender);
        hashMap.put("receiver", receiver);
        hashMap.put("message", message);
        // push() makes a new unique child key, so each send adds a node instead of overwriting an
        // earlier one.
        FirebaseDatabase.getInstance().getReference("Chats").push().setValue(hashMap);
    }

    private void readMessages() {
        // Stays attached until the screen is destroyed, so a sent message shows as soon as it is
        // stored.
        chatsListener = FirebaseDatabase.getInstance().getReference("Chats").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Every callback carries all of Chats, so the list is cleared and rebuilt in node
                // order rather than appended to.
                messages.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Chat chat = snapshot.getValue(Chat.class);
                    // The && clauses bind tighter than ||, so this reads as (me to them) or (them
                    // to me). With myId "a" and userId "b", nodes a→b and b→a are shown while a→c
                    // and c→b are skipped.
                    if (myId.equals(chat.sender) && userId.equals(chat.receiver)
                            || userId.equals(chat.sender) && myId.equals(chat.receiver)) {
                        messages.add(chat.message);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
