/*
 * Lets a user post Open Heaven devotionals to the "OPEN HEAVEN" node under "Posts" in a Firebase
 * Realtime Database, and shows an IronSource banner. There are two paths. On the button path, a
 * connectivity check leads to validation, which needs a gallery image; the image is then uploaded
 * to Firebase Storage, and the screen closes once its download link returns. On the start path,
 * each onStart shows the progress dialog and writes one fixed devotional entry numbered by the
 * node's current child count, and the screen closes when the write succeeds. Both paths share the
 * dialog, countPost, the date and time strings and the node reference.
 */
package com.zaltavio.rccgsundayschoollesson;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class AddOpenHeavenActivity extends AppCompatActivity {

    private Button updatePost;
    private EditText messagePost;
    private ImageView imagePost;

    /**
     * Request code that onActivityResult checks, so that only the gallery pick's result sets the
     * image.
     */
    private static final int GalleryPickImage = 1;
    /**
     * Stays null until a pick returns RESULT_OK with data, and ValidatePostInfo refuses to upload
     * while it is null.
     */
    private Uri imageUri;
    private String postStatus;
    private String currentUserID;
    private DatabaseReference postsRef,usersRef;
    private ProgressDialog loadingBar;
    private String followersUid;
    private StorageReference postImagesReference;
    private String downloadUri;
    /**
     * Written by both count listeners; it holds whatever the last snapshot reported.
     */
    private long countPost = 0 , countPostFollowing = 0;
    private String currentDate,currentTime,myUrl="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_open_heaven);

        updatePost = findViewById(R.id.post_button);
        messagePost = findViewById(R.id.input_message_textfield);
        imagePost = findViewById(R.id.post_image);

        // Tapping the preview opens a chooser for any image type, and the result comes back
        // through onActivityResult.
        imagePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, GalleryPickImage);
            }
        });

        // Root of the storage bucket; uploads are placed under the "Devotion Images" folder.
        postImagesReference = FirebaseStorage.getInstance().getReference();
        usersRef = FirebaseDatabase.getInstance().getReference().child("Users");
        // Both the count reads and the entry write use this one node reference.
        postsRef = FirebaseDatabase.getInstance().getReference().child("Posts").child("OPEN HEAVEN");
        loadingBar = new ProgressDialog(this);

        IronSource.loadBanner(IronSource.createBanner(this, ISBannerSize.BANNER));

        updatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getActiveNetworkInfo can return null when there is no network, so the null check
                // comes before isConnected; otherwise only a toast is shown.
                ConnectivityManager cm = (ConnectivityManager)
                        getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (null != activeNetwork && activeNetwork.isConnected()) {
                    ValidatePostInfo();
                } else
                    Toast.makeText(AddOpenHeavenActivity.this, "No Internet Connection , Turn On Mobile Data",Toast.LENGTH_LONG).show();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a null intent leaves the previous imageUri and preview unchanged.
        if ( requestCode == GalleryPickImage && resultCode==RESULT_OK && data!=null)
        {
            imageUri = data.getData();
            imagePost.setImageURI(imageUri);
        }
    }

    /**
     * Without an image it only shows a toast and never opens the dialog. With an image the dialog
     * opens first, so the upload callbacks have something to dismiss.
     */
    private void ValidatePostInfo() {

        postStatus = messagePost.getText().toString();

        if (imageUri == null) {
            Toast.makeText(this, "Please Upload Image status....",Toast.LENGTH_LONG).show();
        }
        else {
            loadingBar.setTitle("Adding A New Post");
            loadingBar.setMessage("Please Wait......");
            // Touches outside the dialog do not close it, so it stays until an upload or write
            // callback dismisses it.
            loadingBar.setCanceledOnTouchOutside(false);
            loadingBar.show();
            addfiletoDatabase();
        }
    }

    /**
     * The count listener below answers asynchronously, and the upload starts at once without
     * waiting for it.
     */
    private void addfiletoDatabase() {

        // The count is read once, so no listener stays after the screen closes. countPost takes
        // the current child count, and is 0 when the node is absent.
        postsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists())
                {
                    countPost = (snapshot.getChildrenCount());
                }
                else
                {
                    countPost = 0;
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });



        // The date and time text built here only names the uploaded file; the time pattern holds
        // minutes and seconds, not hours.
        Calendar calenderDate = Calendar.getInstance();
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("MMM, dd,yyy");
        currentDate = currentDateFormat.format(calenderDate.getTime());

        Calendar calenderTime = Calendar.getInstance();
        SimpleDateFormat currentTimeFormat = new SimpleDateFormat("mm:ss a");
        currentTime = currentTimeFormat.format(calenderTime.getTime());

        final String postRandomName = currentDate + currentTime;

        // The path is the picked Uri's last segment, then the date text, then the time text, then
        // ".jpg". Picking the same image again with identical date, minute and second text gives
        // the same path.
        final StorageReference filepath = postImagesReference.child("Devotion Images").child(imageUri.getLastPathSegment() + postRandomName + ".jpg");
        // The continuation turns the upload task into a download-URL task. The listener below
        // therefore sees either the upload's failure or the file's link.
        filepath.putFile(imageUri).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>()
        {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful())
                {
                    // Throwing inside then fails the chained task with the upload's own exception,
                    // which onComplete reports as text.
                    throw task.getException();
                }

                return filepath.getDownloadUrl();
            }
        } ).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {

                // Both outcomes dismiss the dialog; only success closes the screen. A failure
                // shows the error text.
                if (task.isSuccessful())
                {
                    // On success the link goes into downloadUri and the log before the dialog is
                    // dismissed and the screen closes.
                    downloadUri = task.getResult().toString();
                    Log.d("TAG Post Url",downloadUri);
                    loadingBar.dismiss();
                    finish();
                }
                else
                {
                    // getException is set whenever the task failed, so its message can be shown in
                    // the toast.
                    String message = task.getException().getMessage();
                    loadingBar.dismiss();
                    Toast.makeText(AddOpenHeavenActivity.this, "Error occured." + message, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Runs each time the screen becomes visible, so each start, including a return from the
     * gallery picker, begins another entry write.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // The current epoch milliseconds, as a decimal string in the shared static field, become
        // the entry's timestamp below.
        GlobalVarablesDevo.timeStamp = String.valueOf(System.currentTimeMillis());

        // The dialog opens before the write starts, and each outcome of postfileToDatabase
        // dismisses it.
        loadingBar.setTitle("Adding A New Post");
        loadingBar.setMessage("Please Wait......");
        loadingBar.setCanceledOnTouchOutside(false);
        loadingBar.show();

        // Publishes the built-in devotional as soon as the screen starts
        postfileToDatabase();
    }

    /**
     * The single read hands the current child count to the write inside its callback. No listener
     * stays attached after the screen closes.
     */
    private void postfileToDatabase() {

        // The count is read once, and the entry is written when it arrives, so postNumber is the
        // current number of posts and no listener stays after the screen closes.
        postsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists())
                {
                    countPost = (snapshot.getChildrenCount());
                }
                else
                {
                    countPost = 0;
                }

                Calendar calenderDate = Calendar.getInstance();
                SimpleDateFormat currentDateFormat = new SimpleDateFormat("MMM, dd,yyy");
                currentDate = currentDateFormat.format(calenderDate.getTime());

                Calendar calenderTime = Calendar.getInstance();
                // This overwrites currentTime with an hour and minute pattern; the key below uses
                // milliseconds instead.
                SimpleDateFormat currentTimeFormat = new SimpleDateFormat("hh:mm a");
                currentTime = currentTimeFormat.format(calenderTime.getTime());

                // The key suffix is the date text followed by epoch milliseconds, so writes made
                // in different milliseconds get different keys.
                String postRandomName = currentDate + System.currentTimeMillis();

                // updateChildren merges these fields into the child, so any other fields already
                // under that key stay in place.
                HashMap postMap = new HashMap();
                // A fixed date string, not the current date.
                postMap.put("date", "3 October 2022");
                postMap.put("description", "“TOPIC: “EXPOSING DEMONIC OPERATIONS 2”\n" +
                        "\n" +
                        "MEMORISE: Psalm 42:11\n" +
                        "\n" +
                        "    “Why art thou cast down, O my soul? and why art thou disquieted within me? hope thou in God; for I shall yet praise him, who is the health of my countenance, and my God.”\n" +
                        "\n" +
                        "READ: 2 Corinthians 1:3-5 (KJV)\n" +
                        "\n" +
                        "3 Blessed be God, even the Father of our Lord Jesus Christ, the Father of mercies, and the God of all comfort;\n" +
                        "\n" +
                        "4 Who comforteth us in all our tribulation, that we may be able to comfort them which are in any trouble, by the comfort wherewith we ourselves are comforted of God.\n" +
                        "\n" +
                        "5 For as the sufferings of Christ abound in us, so our consolation also aboundeth by Christ.\n" +
                        "\n" +
                        " OPEN HEAVENS DEVOTIONAL FOR TODAY\n" +
                        "\n" +
                        "Another operation of the devil is what is called depression. Depression is not just sadness. The word ‘depress’ can be simply described as ‘to push down’. When someone is depressed, he won’t be able to pull himself together to do anything. The devil makes a person depressed by manipulating the fellow’s perspective of things. He continually whispers lies into the fellow’s ears to make them see the situation as bigger and worse than it actually is.\n" +
                        "\n" +
                        "If however, you let God show you the path of life, you will always experience fulness of joy in His presence (Psalm 16:11).\n" +
                        "\n" +
                        "The best solution to depression is hearing the voice of God. When the devil starts making you feel depressed, get into God’s presence and don’t leave until you hear His voice. Psalm 119:130 says the entrance of His word brings light. As His word enters your spirit, it sheds light on that thing that the devil was using to press you down. You suddenly see that what you called a mountain was just a stepping-stone. Read your Bible and begin to pray in the Spirit. Soon, you will begin to feel a kind of joy that cannot be explained.\n" +
                        "\n" +
                        "God’s presence also brings rest from all troubles. Exodus 33:14 says;\n" +
                        "\n" +
                        "And he said, My presence shall go with thee, and I will give thee rest.\n" +
                        "\n" +
                        "God Himself is calling on you to seek His face when you are troubled. He is yearning for fellowship with you. When you don’t have fellowship with God, the devil gets the opportunity to press you down with his own voice. Your confession must be like that of the Psalmist in Psalm 27:8;\n" +
                        "\n" +
                        "When thou saidst, Seek ye my face; my heart said unto thee, Thy face, LORD, will I seek.\n" +
                        "\n" +
                        "In Jeremiah 29:13, God says you will seek Him and find Him when you seek Him with all your heart. As you surrender to seeking God with all your heart from today, depression is banished from your life in Jesus’ name.\n" +
                        "\n" +
                        "PRAYER POINT:\n" +
                        "Father, drown every voice of the devil in my ears and amplify Your voice in my heart, in Jesus’ name.\n" +
                        "\n" +
                        "BIBLE IN ONE YEAR:\n" +
                        "Nahum 3 – Habakkuk 3\n" +
                        "\n" +
                        "HYMNAL:\n" +
                        "Hymn 2 – Conquerors and overcomers now are we  ");

                postMap.put("userName", "Open Heaven Devotion");

                // A fixed image link, not the link of any image uploaded on this screen.
                postMap.put("postImage", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/Devotion%20Images%2FOpen%20heavens%20Image.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN\n");
                // The count from before this write: into an empty node the entry gets 0, and after
                // three existing children it gets 3.
                postMap.put("postNumber",countPost);
                postMap.put("timestamp", GlobalVarablesDevo.timeStamp);
                // The child key is currentUserID joined directly with postRandomName.
                postsRef.child(currentUserID + postRandomName).updateChildren(postMap).addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        // Success shows a toast, dismisses the dialog and closes the screen;
                        // failure keeps the screen open and shows the error message.
                        if (task.isSuccessful())
                        {
                            Toast.makeText(AddOpenHeavenActivity.this, "You posted successfully",Toast.LENGTH_LONG).show();
                            loadingBar.dismiss();
                            finish();
                        }
                        else
                        {
                            String message = task.getException().getMessage();
                            loadingBar.dismiss();
                            Toast.makeText(AddOpenHeavenActivity.this, "Error occured." + message,Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            // A read that fails or is refused writes nothing, dismisses the dialog and shows a
            // generic error.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                loadingBar.dismiss();
                Toast.makeText(AddOpenHeavenActivity.this, "Error occured.",Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Back, stop and destroy only defer to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
