/*
 * Background HTTP client that sends one query at a time to a fixed base URL and reports through a
 * three-state machine. queueQuery moves idle state 0 to 1; the worker thread started by the
 * constructor sends the request, makes up to three attempts at least 3 seconds apart, and then
 * enters state 2, where resultCode and responseBody can be read. State 2 returns to idle after 3
 * more seconds or through reset. A positive number in a CODE tag counts as success.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class OnlineManager
implements Runnable {

    /**
     * Singleton created by init; later init calls with another URL are ignored.
     */
    private static OnlineManager instance = null;
    private final String baseUrl;
    /**
     * 0 idle, 1 request pending, 2 result ready; read and written by both caller threads and the
     * worker.
     */
    private int state;
    private String pendingQuery = null;
    /**
     * Positive CODE value on success; 0 when no body was read or CODE was not a number, and -1
     * when a body had no CODE tag.
     */
    protected int resultCode;
    protected String responseBody;
    private long lastRequestTime;
    private long lastPollTime;
    private int failureCount;
    private boolean stopped;
    private boolean running = false;

    public static void init(String baseUrl) {
        if (instance == null) {
            instance = new OnlineManager(baseUrl);
        }
    }

    public static OnlineManager getInstance() {
        if (instance == null) {
            throw new NullPointerException("Use OnlineManager.init(<url>) before call this method!");
        }
        return instance;
    }

    private OnlineManager(String baseUrl) {
        this.state = 0;
        this.resultCode = 0;
        this.responseBody = null;
        this.lastRequestTime = 0;
        this.lastPollTime = 0;
        this.failureCount = 0;
        this.stopped = true;
        this.baseUrl = baseUrl;
        // A null or empty URL throws before the thread starts.
        if (this.baseUrl == null || this.baseUrl.length() <= 0) {
            throw new IllegalArgumentException("no URL");
        }
        this.stopped = false;
        if (!this.running) {
            Thread thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * Accepted only when idle and the query is non-empty; otherwise returns false and keeps any
     * pending query.
     */
    public final boolean queueQuery(String query) {
        boolean queued = false;
        if (this.state == 0 && query != null && query.length() > 0) {
            this.pendingQuery = query;
            this.state = 1;
            queued = true;
        }
        return queued;
    }

    /**
     * Appends the query after "?" and reads the whole body byte by byte. resultCode and
     * responseBody are cleared first, so each failure path leaves 0 and null, which run counts as
     * a failed attempt.
     */
    private boolean request(String query) {
        this.resultCode = 0;
        this.responseBody = null;
        String url = new StringBuffer().append(this.baseUrl).append("?").append(query).toString();
        HttpConnection httpConnection = null;
        InputStream inputStream = null;
        try {
            httpConnection = (HttpConnection)Connector.open(url);
            inputStream = httpConnection.openInputStream();
        } catch (Exception e) {
            // Closes the connection after an open failure; the inner catch also absorbs the
            // exception thrown when httpConnection is still null.
            try {
                httpConnection.close();
            } catch (Exception e2) {
            }
            return true;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            int b;
            while ((b = inputStream.read()) != -1) {
                baos.write(b);
            }
        } catch (Exception e) {
            try {
                inputStream.close();
                httpConnection.close();
            } catch (Exception e2) {
            }
            return true;
        }
        try {
            inputStream.close();
            httpConnection.close();
        } catch (Exception e) {
        }
        // An empty body leaves resultCode at 0.
        if (baos.size() <= 0) return true;
        try {
            // Decoded as UTF-8; a non-numeric CODE throws NumberFormatException, caught below,
            // which leaves resultCode at 0.
            String body = new String(baos.toByteArray(), "UTF-8");
            String code = OnlineManager.extractTag("CODE", body);
            if (code != null) {
                this.resultCode = Integer.parseInt(code);
                this.responseBody = body;
                return true;
            }
            this.resultCode = -1;
            this.responseBody = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void run() {
        this.running = true;
        while (!this.stopped) {
            long now = System.currentTimeMillis();
            switch (this.state) {
                case 1: {
                    // At most one attempt per 3000 ms, and the first goes out at once because
                    // lastRequestTime starts at 0. After three consecutive failures the worker
                    // moves to state 2 anyway, with resultCode at or below 0.
                    if (now < this.lastRequestTime + 3000) break;
                    this.request(this.pendingQuery);
                    if (this.resultCode <= 0) {
                        ++this.failureCount;
                        if (this.failureCount >= 3) {
                            this.failureCount = 0;
                            this.state = 2;
                        }
                    } else {
                        this.failureCount = 0;
                        this.state = 2;
                    }
                    // Both timestamps are taken after the request, so the 3-second waits count
                    // from its end.
                    this.lastPollTime = System.currentTimeMillis();
                    this.lastRequestTime = System.currentTimeMillis();
                    break;
                }
                case 2: {
                    // A ready result stays for 3000 ms after the last attempt, then the state
                    // returns to idle by itself.
                    if (now < this.lastPollTime + 3000) break;
                    this.state = 0;
                    break;
                }
            }
            // keeps each pass of the loop at about 200 ms
            long minusElapsed = now - System.currentTimeMillis();
            // Sleeps 200 minus the time this pass took: a 50 ms request leaves a 150 ms sleep, and
            // a pass of 200 ms or more goes straight on.
            if (200 + minusElapsed > 0) {
                try {
                    Thread.sleep(200 + minusElapsed);
                } catch (Exception e) {
                }
            }
        }
        this.running = false;
    }

    public final boolean isLoading() {
        if (this.state == 1) {
            return true;
        }
        return false;
    }

    public final boolean isReady() {
        if (this.state == 2) {
            return true;
        }
        return false;
    }

    /**
     * Only a ready result can be cleared early; idle and loading states are left as they are.
     */
    public final void reset() {
        if (this.state == 2) {
            this.state = 0;
        }
    }

    /**
     * Returns the text between the first opening tag and the first closing tag, or null if either
     * is missing; tag CODE in "<CODE>7</CODE>" gives "7".
     */
    public static String extractTag(String tag, String content) {
        String text = null;
        String open = new StringBuffer().append("<").append(tag).append(">").toString();
        String close = new StringBuffer().append("</").append(tag).append(">").toString();
        int start = content.indexOf(open);
        int end = content.indexOf(close);
        if (content != null && start != -1 && end != -1) {
            text = content.substring(start + open.length(), end);
        }
        return text;
    }
}
