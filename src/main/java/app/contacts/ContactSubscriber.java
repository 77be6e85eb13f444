/*
 * Keeps SIP presence subscriptions in step with the device phone book. A background task reads
 * phone numbers and names into contactMultiMap. The run method waits for that load, restores
 * lastContacts (the number-to-name pairs already subscribed) from a private file, and queues
 * subscribe or unsubscribe entries for numbers added, renamed or removed since then. Queued
 * entries sit in subscriberMap under increasing counter keys and are sent in key order through
 * sipProvider whenever it reports published. While the thread runs, a content observer on the
 * contacts provider repeats the same diff five seconds after the last change.
 */
package app.contacts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.configuration.TransportType;
import com.elvalio.itelmobiledialer.signalling.model.SubscriberMultiMap;

import app.util.NetUtils;
import h.c0.e.contacts.UserSession;

import timber.log.Timber;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class ContactSubscriber extends Thread {
	/**
	 * Static, so the preload task, the observer's timer task and name lookups all use the provider
	 * passed to the most recently constructed instance.
	 */
	public static SIPProvider sipProvider;
	/**
	 * Counts constructed instances and is used only to give each thread a distinct name.
	 */
	public static int threadCount = 0;
	/**
	 * Monitor that the preload task notifies once contactMultiMap is filled, which wakes the wait
	 * loop in run.
	 */
	public static final Object lock = new Object();
	public class PreloadTask extends AsyncTask<Void, Void, Void> {
		
        @Override 
       protected Void doInBackground(Void... unused) {
		      
			// The loadingContacts flag stops a second preload from starting while one is still
			// loading. A skipped task returns without touching contactMultiMap.
			if (!loadingContacts) {
			 loadingContacts = true;
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					Timber.e(e);
				}
			// Replaces the shared map in a single assignment, and because the field is volatile,
			// run's null check sees the finished map.
			contactMultiMap = loadContactMultiMap(sipProvider.context);
			 try {
				 synchronized (lock) { 
					 // The notify only wakes run early. Without it, run still sees the map within
					 // 100 ms through its timed wait.
					 lock.notify(); }
			 } catch (Exception x) {}
			 loadingContacts = false;
			}
			return null;
				    
        } 
		protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
        }
		protected void onPreExecute() {

			super.onPreExecute();
		}
    }
	
	/**
	 * One queued SIP request. Type 0 subscribes and type 1 unsubscribes, and number holds a
	 * ";"-separated list of addresses or "*". The id joins a random int with the millisecond clock
	 * from its seventh digit on.
	 */
	public class SubscriptionEntry {
		public String number;
		public int type;
		public String id;
		
		public SubscriptionEntry(int type, String number) {
			this.type = type;
			this.number = number;
			this.id = NetUtils.randomInt()+String.valueOf(System.currentTimeMillis()).substring(6);
		}
	}
	
	/**
	 * Current phone book, keyed by normalized number with the contact name as value. It is null
	 * while a load started by run is pending.
	 */
	public static volatile SubscriberMultiMap contactMultiMap ;
	/**
	 * Number-to-name pairs already sent for subscription. They are persisted to LAST_CONTACTS.data
	 * and compared against contactMultiMap to find additions, renames and removals.
	 */
	public static final ConcurrentHashMap<String, String> lastContacts = new ConcurrentHashMap<String, String>();
	public static volatile boolean loadingContacts = false;
	
	/**
	 * Pending requests keyed by subscriptionCounter. Run reads a sorted snapshot so lower keys go
	 * first, and an entry stays until removeSubscription drops it.
	 */
	public final ConcurrentHashMap<Integer, SubscriptionEntry> subscriberMap = new ConcurrentHashMap<Integer, SubscriptionEntry>();

	public volatile boolean running = false;
	public volatile boolean paused = false;
	public Timer timer=null;
	public long lastChangeTime=0;
	public long lastSyncTime = 0;
	/**
	 * Minimum gap in milliseconds between observer syncs, measured against lastSyncTime.
	 */
	public long minSyncInterval = 1000;
	public int subscriptionCounter;
	
	/**
	 * Debounces contact changes. Each notification cancels the previous timer and schedules a new
	 * one, so a burst of edits leads to one sync five seconds after the last edit.
	 */
	public final ContentObserver contactObserver=new ContentObserver(null) {
	    @Override
	    public void onChange(boolean selfChange) {
	        super.onChange(selfChange);      
            Timber.d("contentObserver onChange()");
            
            if(timer!=null) {
				timer.cancel();
            }
		    timer=new Timer();
		    
		    timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
		try {	
				
				Timber.d("started timer task");
				
				// Stops when features are known and IM is off. A null features object counts as IM
				// enabled, as it does in run.
				if(SIPProvider.getFeatures()!=null && !SIPProvider.getFeatures().IM){
					
					return;
				}
			     
				if (sipProvider == null)
			     {
					 return;
				 }
				
				lastChangeTime= System.currentTimeMillis();

			    		    // Example: a sync that ended at 9,500 ms and a timer firing at 10,000
			    		    // ms give a 500 ms gap. That is not over 1000, so this sync is
			    		    // skipped.
			    		    if((lastChangeTime - lastSyncTime)>minSyncInterval) {
							
							// When not yet published, registration is sent with a 60 second
							// expiry, followed by a 500 ms pause before the diff. The queued
							// entries are still sent only once run sees published.
							if (!SIPProvider.published) { 
							sipProvider.setRegisterExpiry(60);
							sipProvider.sendRegistration(60);
							try {
								Thread.sleep(500);
							} catch (Exception e) {
								Timber.e(e);
							}
							}
				    	  try {
				              contactMultiMap =loadContactMultiMap(sipProvider.context);
				              ConcurrentHashMap<String, String> tempContactMap = new ConcurrentHashMap<String, String>(contactMultiMap.getMap());
				              
				              // For each number in lastContacts whose stored name equals the name
				              // getNameKey now gives for it, drop it from the fresh copy. What
				              // remains are new numbers and numbers whose name changed.
				              Set<String> keys = lastContacts.keySet();
				              for (String key : keys) {
				            	  String temp_name = lastContacts.get(key);
								  if(temp_name!=null && temp_name.equals(contactMultiMap.getNameKey(key))){
									  tempContactMap.remove(key);
								  }
							  }
				              
				              //queueSubscriptions only add additional or new numbers
				              queueSubscriptions(0, tempContactMap.keySet());
				              // Merging after queueing records the new pairs as subscribed, so the
				              // next diff skips them.
				              lastContacts.putAll(tempContactMap);
				              
				              //preparing map that contains all the numbers need for unsubscription
				              ConcurrentHashMap<String, String> laserTemp = new ConcurrentHashMap<String, String>(lastContacts);
				              // Numbers in lastContacts that are no longer in the phone book are
				              // unsubscribed and dropped. Example: with lastContacts {A=Ann,
				              // B=Bob} and phone book {A=Ann, C=Cy}, C is subscribed and
				              // lastContacts becomes {A, B, C}. Then B is unsubscribed and
				              // lastContacts ends as {A, C}.
				              keys = contactMultiMap.keySet();
				              for (String key : keys) {
				            	  laserTemp.remove(key);
				              }
				              for (String key : laserTemp.keySet()) {
				            	  lastContacts.remove(key);
				              }

				              queueSubscriptions(1, laserTemp.keySet());
				              
				              
							}
							catch (Exception e) {
								Timber.e("contentObserver , Exception : ", e);
							}
				              Timber.d("end of contentObserver onChange()");
					    	  // lastSyncTime is set even when the diff threw, so the next sync
					    	  // still waits out minSyncInterval.
					    	  lastSyncTime = System.currentTimeMillis();
				      }
		}
		catch(Exception clastChangeTimee) {
			Timber.e("exception :", clastChangeTimee);
		   }
				}
			}, 5000);
	    }
	    
	    @Override
	    public boolean deliverSelfNotifications() {
	        return true;
	    }
	};
 
	/**
	 * Returns null without READ_CONTACTS permission or for a null or empty number. Otherwise it
	 * returns all matching display names joined by " or ", or "" when nothing matches or the query
	 * gives no cursor.
	 */
	public static String lookupContactName(Context context, String phoneNumber) {

        if (ContextCompat.checkSelfPermission(context,
				android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if (phoneNumber==null || phoneNumber.equals("")) {
			return null;
		}
        
    			StringBuilder sb = new StringBuilder();
        	    Cursor cursor = context.getContentResolver().query(
        	        		Uri.withAppendedPath(
        		                       ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
        		                       Uri.encode(phoneNumber)
        		                   ),
        		                   new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME , ContactsContract.CommonDataKinds.Phone._ID },
        		                   null, 
        		                   null, 
        		                   ContactsContract.PhoneLookup.DISPLAY_NAME + " ASC");

	        		 if (cursor != null) {
	
	                     if (cursor.moveToFirst()) {
	                    	 do {
	                    		String s = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
	                        	 
	                        	 // Skips a name already contained in the text as a substring. Rows
	                        	 // Ann, Bob, Ann give "Ann or Bob", and an "Ann" arriving after
	                        	 // "Anna" is skipped too.
	                        	 if (!sb.toString().contains(s)) {
	                        		 if (sb.length()>0) {
	                        			sb.append(" or ");
	                        		 }
	                        		 sb.append(s);
	                        	 }
	
	                			 
	                          } while (cursor.moveToNext());
	                     }
	
	                     cursor.close();
	        		}

        	    return sb.toString();
    		
		}

	/**
	 * Returns an empty map for a null context or resolver, and skips rows whose number is empty.
	 */
	public static SubscriberMultiMap loadContactMultiMap(Context act) {

		SubscriberMultiMap xxmap = new SubscriberMultiMap();
		
		if (act == null || act.getContentResolver()==null) {
			return xxmap;
		}
		
		Cursor people = act.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER},
				null,
				null, 
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

		if (people != null) {

			if (people.moveToFirst()) {

				do {
				String key = people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String value = people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				
				if (!TextUtils.isEmpty(value)) {
					
					// Keeps digits only before normalizing with the session's country code length,
					// so "+1 (555) 0100" enters normalization as "15550100".
					value = value.replaceAll("\\D", "");
					
					value = app.contacts.NetUtils
							.normalizePhoneNumber(
									value, UserSession.getCountryCodeLength());

					
					// The number is the key and the display name the value, the same shape
					// lastContacts mirrors.
					xxmap.put(value, key);
	
				}
				
			} while (people.moveToNext());

			}
			
			people.close();
		}
		
		return xxmap;
	}
	
	
	/**
	 * Starts paused and not running. Run flips both once the preload is launched.
	 */
	public ContactSubscriber(SIPProvider sipProvider) {
		super("SubscribeThread_" + (++threadCount));
		this.sipProvider = sipProvider;
		this.running = false;
		this.paused = true;
		timer=new Timer();
		Timber.i("new SubscibeThread created with id"+ (  threadCount)); 
	}
	
	/**
	 * Builds an address such as "\"Ann\"<15550100>". With no name given, a contact lookup supplies
	 * one, and if none is found the result is only "<15550100>". An exception leaves whatever was
	 * appended so far.
	 */
	public final StringBuilder formatAddress(String number, String contactName) {
		StringBuilder sb = new StringBuilder();

		try {
			if (!TextUtils.isEmpty(contactName)) {
				sb.append("\"");
				sb.append(contactName);
				sb.append("\"");
			} else {
				contactName = lookupContactName(sipProvider.context, number);
				if (!TextUtils.isEmpty(contactName)) {
					sb.append("\"");
					sb.append(contactName);
					sb.append("\"");
				}
			}

			sb.append("<").append(number).append(">");
		} catch (Exception e) {
			Timber.e(e);
		}

		return sb;
	}

	// type 0 subscribes, type 1 unsubscribes; numbers are packed into chunks shorter than 400 characters
	public final void queueSubscriptions(int type, Set<String> numbers) {
		try {

			StringBuilder stringBuilder = new StringBuilder();

			for (String number : numbers) {
					//formatting the string
				 StringBuilder strNumber = formatAddress(app.contacts.NetUtils.normalizePhoneNumber(number,UserSession.getCountryCodeLength()), contactMultiMap.getStrValue(number));
    				// Example: with the buffer at 390 characters and a 15-character address, 405
    				// is not under 400. The buffer becomes an entry and the address starts a new
    				// chunk. An address of 400 or more characters with an empty buffer queues an
    				// entry with an empty number, which run skips.
    				if ( (stringBuilder.length() + strNumber.length()) < 400 ) {
		    			stringBuilder.append(strNumber);
		    			stringBuilder.append(";");
	    			}
					else {
		    			synchronized (subscriberMap) {
							subscriberMap.put(++subscriptionCounter, new SubscriptionEntry(type, stringBuilder.toString()));
						}

		    			stringBuilder.setLength(0);
		    			stringBuilder.append(strNumber);
		    			stringBuilder.append(";");
					}
			}
			
			// Flushes the last partial chunk. An empty number set queues nothing.
			if (stringBuilder.length() != 0) {
				synchronized (subscriberMap) { 					
					subscriberMap.put(++subscriptionCounter, new SubscriptionEntry(type, stringBuilder.toString()));
				}
			}
		} catch (Exception e) {
			Timber.e(e);
		}
	}

    /**
     * Removes an entry by the same counter key that run passes to sendSubscribe, so that entry is
     * not sent in later passes.
     */
    public void removeSubscription(int key) {
    	synchronized (subscriberMap) {
    		subscriberMap.remove(key);  
    		Timber.i(" removing sub "+key);
		}
    }
    
	/**
	 * Serializes the whole map into app-private storage, replacing the previous copy, for run to
	 * read back at its next start.
	 */
	public void saveLastContacts() {
		try {
			File file = new File("LAST_CONTACTS.data");
			if (file.exists()) {
				file.delete();
			}

			ObjectOutputStream out = new ObjectOutputStream(sipProvider.context.openFileOutput("LAST_CONTACTS.data", Context.MODE_PRIVATE));
			out.writeObject(lastContacts);
			out.close();
		}
		catch(Exception e) {
			Timber.e("LoadLastContactFromFile",e);
		} 
	}
	

	@Override
	public void run() {
		Timber.i("in run()");

		// Only SIP transport uses this subscriber. Otherwise the timer is cancelled and the thread
		// ends without registering the observer.
		if(SIPProvider.configuration.getTransportType() != TransportType.SIP) {
			if (timer != null) {
				timer.cancel();
			}
			return;
		}

		// the phone book is loaded in either users type: nothing else fills contactMultiMap, which
		// the loop below waits for
		// Clearing the map makes the wait loop below block until a fresh load finishes.
		contactMultiMap = null;
		new PreloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		paused = false;
		running = true;

        // The observer is registered before the wait, so edits made during the initial load still
        // trigger a later sync.
        sipProvider.context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI,true, contactObserver);

        Timber.i("(contactMultiMap == null): " + (contactMultiMap == null));
        // Blocks until the preload assigns contactMultiMap. The 100 ms timeout also polls, so a
        // missed notify costs at most one interval.
        while (contactMultiMap==null){
			try {  
	                    synchronized (lock) {  
	                        Timber.i("Going to wait");
							lock.wait(100);  
	                    }  
	                
	            } catch (InterruptedException e) {  
	                    Timber.e(e);  
	            } 
		}
		
		try {
			// A missing or unreadable file leaves lastContacts as it was. If it stays empty,
			// sendInitialSubcription treats the whole phone book as new.
			ObjectInputStream in = new ObjectInputStream(sipProvider.context.openFileInput("LAST_CONTACTS.data"));
			ConcurrentHashMap<String, String> loadedMap = (ConcurrentHashMap<String, String>) in.readObject();
	
			lastContacts.putAll(loadedMap);

			Timber.e("LoadLastContactFromFile lastContact.size: "+ lastContacts.size());
			in.close();
		}
		catch(Exception e) {
			Timber.e("LoadLastContactFromFile",e);
		}

		sendInitialSubcription();

        if (SIPProvider.getFeatures() == null || SIPProvider.getFeatures().IM) {
			while (running && SIPProvider.configuration.getTransportType() == TransportType.SIP) {
				try {

					if (!SIPProvider.published) {
						Thread.sleep(1000);
						continue;
					}

					// Copies the queue under the lock into a TreeMap, so sending runs in ascending
					// counter order while other threads may still queue entries.
					TreeMap<Integer, ContactSubscriber.SubscriptionEntry> tempMap;
					synchronized (subscriberMap) {
						tempMap = new TreeMap<Integer, ContactSubscriber.SubscriptionEntry>(subscriberMap);
					}

					// An empty queue means every request has been removed, so the current phone
					// book is recorded as lastContacts and saved.
					if (tempMap.size()==0) {
						Timber.w("sending subscription subscriberMap.size() == 0");
						lastContacts.clear();
						lastContacts.putAll(contactMultiMap.getMap());

						saveLastContacts();
					}
					
					if (!SIPProvider.published) {
						Thread.sleep(1000);
						continue;
					}

					for (Map.Entry<Integer, ContactSubscriber.SubscriptionEntry> subscribeEntry : tempMap.entrySet()) {
						if (!running) {
							break;
						}

						// Losing publication mid-pass stops the pass, and the remaining entries
						// stay in subscriberMap for the next one.
						if (!SIPProvider.published) { 
                            Thread.sleep(1000);
                            Timber.w("sending subscription NOT PUBLISHED inner");
                            break;
                        }

						Integer key = subscribeEntry.getKey();
						SubscriptionEntry value = subscribeEntry.getValue();
						// Skips the empty chunk that queueSubscriptions can produce.
						if (value.number.length() == 0) {
							continue;
						}
							
						sipProvider.sendSubscribe(value.number, value.type, key, value.id);

						Timber.i("sending subscription subscriberMap.size: " + tempMap.entrySet().size() 
								+ " contactMap.size: " + subscriberMap.size()
								+ " \nnumber: " + value.number + " and type " + value.type);

						Thread.sleep(50);
					}

					Thread.sleep(2000);

					// After each pass, the loop waits for sipProvider.pendingSubscribes to drain,
					// with 2 s pauses before and after, then takes a new snapshot. Entries still
					// in subscriberMap are sent again in that next pass.
					while (sipProvider.pendingSubscribes.size() > 0){
						Thread.sleep(1000);
					}

					Thread.sleep(2000);

				} catch (Exception e) {
					Timber.e(e);
				}
			}
		}

		// Cleanup runs once running is cleared, the transport leaves SIP, or IM is disabled.
		running = false;
        sipProvider.context.getContentResolver().unregisterContentObserver(contactObserver);
        if (timer != null) {
        	timer.cancel();
        }
	}

	/**
	 * With no saved state, the whole phone book is queued for subscription, and a "*" entry is
	 * added only if nothing was queued. With saved state, a "*" subscription goes first, then the
	 * same add-or-rename and removal diff the observer uses, all under the subscriberMap lock.
	 */
	private void sendInitialSubcription() {
		Timber.i("sendInitialSubcription()");

		Timber.i("prepareSubscriptionMap() lastContact.size(): " + lastContacts.size());
		if (lastContacts.size() == 0) {
			// Records every current pair as subscribed before queueing, so the observer's next
			// diff treats them as already sent.
			lastContacts.putAll(contactMultiMap.getMap());
			Timber.i("prepareSubscriptionMap() contactMultiMap.size(): " + contactMultiMap.size());
            queueSubscriptions(0, contactMultiMap.keySet());
            if (subscriberMap.size() == 0) {
                synchronized (subscriberMap) {
					subscriberMap.put(++subscriptionCounter, new SubscriptionEntry(0, "*"));
				}
            }
		} else {
			Timber.i("secondarySubscription()");
			try {	
				synchronized (subscriberMap) {
					subscriberMap.put(++subscriptionCounter, new SubscriptionEntry(0, "*"));

					ConcurrentHashMap<String, String> tempContactMap = new ConcurrentHashMap<String, String>(contactMultiMap.getMap());
					Timber.i("secondarySubscription total contacts: "+ tempContactMap.size());
					Timber.i("secondarySubscription lastContacts size: "+ lastContacts.size());
					Set<String> keys = lastContacts.keySet();
					for (String key : keys) {
						String temp_name = lastContacts.get(key);
						if(temp_name!=null && temp_name.equals(contactMultiMap.getNameKey(key))){
							tempContactMap.remove(key);
						}
					}

					Timber.i("secondarySubscription final numbers to send subscribe: "+ tempContactMap.size());
					queueSubscriptions(0, tempContactMap.keySet());
					lastContacts.putAll(tempContactMap);
					Timber.i("secondarySubscription final lastContacts size adding additional numbers: "+ lastContacts.size());

					//preparing map that contains all the numbers need for unsubscription		
	        		ConcurrentHashMap<String, String> laserTemp = new ConcurrentHashMap<String, String>(lastContacts);
					keys = contactMultiMap.keySet();
					for (String key : keys) {
						laserTemp.remove(key);
					}
					for (String key : laserTemp.keySet()) {
						lastContacts.remove(key);
					}
					Timber.i("secondarySubscription final lastContacts size deleting numbers: "+ lastContacts.size());
					queueSubscriptions(1, laserTemp.keySet());
				}
			}catch (Exception e) {
				Timber.e(e);
			}
		}
	}
}
