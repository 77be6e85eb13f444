/*
 * Singleton access to the blocked-number table through the block DAO. Each method forwards to one
 * DAO call, fetching the DAO afresh from AppDatabase.get() on each use. Single numbers or lists
 * are wrapped into Block rows first. Reads are offered both once and as LiveData.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.dao.BlockDao;
import com.elvalio.itelmobiledialer.appDatabase.entities.Block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The numbers the user blocked. Runs on the calling thread, so callers use it from Executor.
 */
public class BlockRepo {
    private static final BlockRepo ourInstance = new BlockRepo();

    public static BlockRepo get() {
        return ourInstance;
    }

    private BlockRepo() {
    }

    private static BlockDao dao() {
        return AppDatabase.get().blockDao();
    }

    /**
     * Runs the query on the calling thread and returns its answer at once.
     */
    public boolean isBlockedContact(String number) {
        return dao().isBlockedContact(number);
    }

    /**
     * The LiveData reruns the query as the table changes, so an observer sees a number become
     * blocked or unblocked.
     */
    public LiveData<Boolean> isBlockedContactLive(String number) {
        return dao().isBlockedContactLive(number);
    }

    public Block getBlockedContact(String number) {
        return dao().getBlockedContact(number);
    }

    /**
     * Only number is set; _id stays 0.
     */
    public void addBlockContact(String number) {
        Block block = new Block();
        block.number = number;
        dao().insert(block);
    }

    public void deleteBlockContact(String number) {
        dao().deleteBlockContact(number);
    }

    public void deleteAllBlockContacts() {
        dao().deleteAllBlockContacts();
    }

    /**
     * Builds every row first, then inserts them in one DAO call; an empty list makes an empty
     * insert.
     */
    public void createBlockContactEntries(List<String> numbers) {
        List<Block> blocks = new ArrayList<>();
        for (String number : numbers) {
            Block block = new Block();
            block.number = number;
            blocks.add(block);
        }
        dao().insertAll(blocks);
    }

    public void createBlockContactEntriesBlockList(List<Block> blocks) {
        dao().insertAll(blocks);
    }

    /**
     * Keeps only the given numbers blocked.
     */
    public void deleteBlockContactsNotINMap(Collection<String> numbers) {
        // Deletes every row whose number is not in numbers, for example blocked {A, B, C} and
        // numbers {A, C} leaves {A, C}; numbers not yet blocked are not added, and an empty
        // collection removes every block.
        dao().deleteBlockContactsNotIn(new ArrayList<>(numbers));
    }
}
