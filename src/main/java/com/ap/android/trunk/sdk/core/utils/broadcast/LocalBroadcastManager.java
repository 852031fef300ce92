package com.ap.android.trunk.sdk.core.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.ap.android.trunk.sdk.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class LocalBroadcastManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final Object LOCK = new Object();

    private static LocalBroadcastManager instance;
    private final Context context;
    private final HashMap<BroadcastReceiver, ArrayList<ReceiverEntry>> receiversByRegistration;
    private final HashMap<String, ArrayList<ReceiverEntry>> receiversByAction;
    private final ArrayList<PendingBroadcast> pendingBroadcasts;
    private final Handler handler;

    private LocalBroadcastManager(Context context) {
        this.receiversByRegistration = new HashMap<BroadcastReceiver, ArrayList<ReceiverEntry>>();
        this.receiversByAction = new HashMap<String, ArrayList<ReceiverEntry>>();
        this.pendingBroadcasts = new ArrayList<PendingBroadcast>();
        this.context = context;
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        LocalBroadcastManager.this.dispatchPending();
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    private static LocalBroadcastManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    private void handleIntent(Intent intent) {
        boolean needBroadcastMessage = enqueueMatchingReceivers(intent);
        if (needBroadcastMessage) {
            dispatchPending();
        }
    }

    private void addReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receiversByRegistration) {
            final ReceiverEntry entry = new ReceiverEntry(filter, receiver);
            ArrayList<ReceiverEntry> filtersForReceiver = receiversByRegistration.get(receiver);
            if (filtersForReceiver == null) {
                filtersForReceiver = new ArrayList<ReceiverEntry>(1);
                receiversByRegistration.put(receiver, filtersForReceiver);
            }
            filtersForReceiver.add(entry);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<ReceiverEntry> entries = receiversByAction.get(action);
                if (entries == null) {
                    entries = new ArrayList<ReceiverEntry>(1);
                    receiversByAction.put(action, entries);
                }
                entries.add(entry);
            }
        }
    }

    private void removeReceiver(BroadcastReceiver receiver) {
        synchronized (receiversByRegistration) {
            final ArrayList<ReceiverEntry> filters = receiversByRegistration.remove(receiver);
            if (filters == null) {
                return;
            }
            for (int i = filters.size() - 1; i >= 0; i--) {
                final ReceiverEntry filter = filters.get(i);
                filter.cancelled = true;
                for (int j = 0; j < filter.filter.countActions(); j++) {
                    final String action = filter.filter.getAction(j);
                    final ArrayList<ReceiverEntry> registered = receiversByAction.get(action);
                    if (registered != null) {
                        for (int k = registered.size() - 1; k >= 0; k--) {
                            final ReceiverEntry entry = registered.get(k);
                            if (entry.receiver == receiver) {
                                entry.cancelled = true;
                                registered.remove(k);
                            }
                        }
                        if (registered.size() <= 0) {
                            receiversByAction.remove(action);
                        }
                    }
                }
            }
        }
    }

    private boolean enqueueMatchingReceivers(Intent intent) {
        synchronized (receiversByRegistration) {
            final String action = intent.getAction();
            final String resolvedType = intent.resolveTypeIfNeeded(context.getContentResolver());
            final Uri data = intent.getData();
            final String scheme = intent.getScheme();
            final Set<String> categories = intent.getCategories();
            final boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                intent.toString();
            }
            ArrayList<ReceiverEntry> entries = receiversByAction.get(intent.getAction());
            if (entries != null) {
                if (debug) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    entries.toString();
                }
                ArrayList<ReceiverEntry> receivers = null;
                for (int i = 0; i < entries.size(); i++) {
                    final ReceiverEntry entry = entries.get(i);
                    if (debug) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Objects.toString(entry.filter);
                    }
                    // Skip entries already collected for this intent
                    if (entry.queued) {
                        if (debug) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        continue;
                    }
                    int matchResult = entry.filter.match(action, resolvedType, scheme, data, categories, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (matchResult >= 0) {
                        if (debug) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            Integer.toHexString(matchResult);
                        }
                        if (receivers == null) {
                            receivers = new ArrayList<ReceiverEntry>();
                        }
                        receivers.add(entry);
                        entry.queued = true;
                    } else if (debug) {
                        switch (matchResult) {
                            case IntentFilter.NO_MATCH_ACTION:
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                break;
                            case IntentFilter.NO_MATCH_CATEGORY:
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                break;
                            case IntentFilter.NO_MATCH_DATA:
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                break;
                            case IntentFilter.NO_MATCH_TYPE:
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                break;
                            default:
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                break;
                        }
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
                if (receivers != null) {
                    for (int i = 0; i < receivers.size(); i++) {
                        receivers.get(i).queued = false;
                    }
                    pendingBroadcasts.add(new PendingBroadcast(intent, receivers));
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessage(1);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    public void dispatchPending() {
        while (true) {
            PendingBroadcast[] pending;
            synchronized (receiversByRegistration) {
                int size = pendingBroadcasts.size();
                if (size <= 0) {
                    return;
                }
                pending = new PendingBroadcast[size];
                pendingBroadcasts.toArray(pending);
                pendingBroadcasts.clear();
            }
            // Deliver outside the lock so receivers may register or unregister
            for (int j = 0; j < pending.length; j++) {
                final PendingBroadcast broadcast = pending[j];
                final int receiverCount = broadcast.receivers.size();
                for (int i = 0; i < receiverCount; i++) {
                    final ReceiverEntry receiver = broadcast.receivers.get(i);
                    if (!receiver.cancelled) {
                        receiver.receiver.onReceive(this.context, broadcast.intent);
                    }
                }
            }
        }
    }

    public static final class PendingBroadcast {

        public final Intent intent;
        public final ArrayList<ReceiverEntry> receivers;

        public PendingBroadcast(Intent intent, ArrayList<ReceiverEntry> receivers) {
            this.intent = intent;
            this.receivers = receivers;
        }
    }

    public static final class ReceiverEntry {

        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean queued;
        public boolean cancelled;

        public ReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }

        @Override
        public final String toString() {
            final StringBuilder builder = new StringBuilder(128);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(this.receiver);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(this.filter);
            if (this.cancelled) {
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            builder.append(StringDecoder.decode(new byte[]{111}, new byte[]{}));
            return builder.toString();
        }
    }
}
