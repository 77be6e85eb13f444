package h.c0.e.contacts;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Process-wide lookups that views read without touching the database. Fields that hold the same
 * thing under other names share one map, so a value written under one name is read under all.
 * The instance keeps the maps fed from the database while the dashboard lives.
 */
public class ContactCache {
    public static ContactCache instance;

    /**
     * Number (or email) to contact name, from the phone book and from the contact sync.
     */
    public static final HashMap<String, String> contactNames = new HashMap<>();
    public static final HashMap<String, String> names = contactNames;
    public static final HashMap<String, String> nameByNumber = contactNames;
    public static final HashMap<String, String> nameMap = contactNames;
    public static final HashMap<String, String> memberMap = contactNames;
    public static final HashMap<String, String> entries = contactNames;
    public static final HashMap<String, String> contacts = contactNames;

    /**
     * Number to email, from the contact name list.
     */
    public static final HashMap<String, String> emailByNumber = new HashMap<>();

    /**
     * Number or group id to picture: phone book photo URI or synced thumbnail URL.
     */
    public static final HashMap<String, String> contactPhotoUris = new HashMap<>();
    public static final HashMap<String, String> photoUrls = contactPhotoUris;
    public static final HashMap<String, String> imagePaths = contactPhotoUris;
    public static final HashMap<String, String> imagePathsByNumber = contactPhotoUris;
    public static final HashMap<String, String> avatarPaths = contactPhotoUris;

    public static final HashMap<String, String> contactLookupKeys = new HashMap<>();
    public static final HashMap<String, String> subscriberLookupKeys = new HashMap<>();

    /**
     * Group id to group name, as stored and as shown.
     */
    public static final HashMap<String, String> groupNames = new HashMap<>();
    public static final HashMap<String, String> displayNames = groupNames;
    public static final HashMap<String, String> processedGroupNames = new HashMap<>();

    public static final HashSet<String> openChatIds = new HashSet<>();
    public static final HashSet<String> unselectableNumbers = new HashSet<>();

    /**
     * Observes the contacts, subscribers and groups for the dashboard's lifetime. Must be created
     * on the main thread.
     */
    public ContactCache(AppCompatActivity dashboard) {
        ContactsViewModel viewModel = new ViewModelProvider(dashboard).get(ContactsViewModel.class);
        viewModel.contactsLive.observe(dashboard, ContactLookupObserver.INSTANCE);
        viewModel.subscribersLive.observe(dashboard, SubscriberObserver.INSTANCE);
        viewModel.groupsLive.observe(dashboard, GroupListObserver.INSTANCE);
    }
}
