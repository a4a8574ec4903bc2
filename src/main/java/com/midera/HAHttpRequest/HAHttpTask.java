/*
 * Builds one HTTP request from a method code, URL, parameters, headers and byte range, runs it
 * through Apache HttpClient on a caller-supplied thread-safe connection manager, and fills a
 * response object with status, headers, charset and body. The caller fills in the request and the
 * listeners, then calls deal. Status changes are reported through notifyTaskStatusChanged;
 * streaming events are posted by deal itself. Both go as Messages to a Handler created without a
 * Looper argument, so the Handler is bound to the constructing thread's Looper, and it calls the
 * request listener, the progress listener and the registered filters there. The build-params
 * status is the exception: its filters run at once on the caller's thread. Body bytes go to the
 * request listener chunk by chunk, or are buffered into response.data when no request listener is
 * set.
 */
package com.midera.HAHttpRequest;

import android.os.Handler;
import android.os.Message;
import android.os.RecoverySystem;

import com.midera.HAUtil.HAURLUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HAHttpTask {


    /**
     * Method codes read by createHttpRequest, whose switch sends any unlisted value to the GET
     * branch as well.
     */
    public static final int HttpMethodGet = 0;
    public static final int HttpMethodPost = 1;
    public static final int HttpMethodOptions = 2;
    public static final int HttpMethodHead = 3;
    public static final int HttpMethodDelete = 4;
    public static final int HttpMethodPut = 5;
    public static final int HttpMethodTrace = 6;

    /**
     * Status values are single bits, but the status field holds one at a time. They are also used
     * as Message.what in the handler's switch, so they must not equal any RECEIVE_ or SEND_ code.
     */
    public static final int HttpTaskStatusBuildParams = 0x01;
    public static final int HttpTaskStatusEnterQueue = 0x02;
    public static final int HttpTaskStatusStarted = 0x04;
    public static final int HttpTaskStatusSucceeded = 0x08;
    public static final int HttpTaskStatusFailed = 0x10;
    public static final int HttpTaskStatusCanceled = 0x20;

    /**
     * Event codes start at 0x800, which keeps them clear of the status values 0x01 to 0x20 that
     * share the handler's switch.
     */
    private static final int RECEIVE_HEADERS = 0x800;
    private static final int RECEIVE_CONTENTLENGTH = 0x1000;
    public static final int RECEIVE_DATA = 0x2000;
    public static final int SEND_PROGRESS = 0x4000;
    public static final int RECEIVE_PROGRESS = 0x8000;
    public Object result;

    /**
     * Putting an instance of this as a value in request.params makes buildPostBody send a
     * multipart body; filePath and contentType feed the FileBody for that part.
     */
    public static class HAFormPostFile{
        public String fileName;
        public String filePath;
        public String contentType;
    }

    /**
     * Marker type. All filters live in one list and are dispatched with instanceof, so one object
     * may implement several sub-interfaces and get each matching callback.
     */
    public interface HAHttpTaskFilter{
    }
    public interface HAHttpTaskBuildParamsFilter extends HAHttpTaskFilter {
        void onHAHttpTaskBuildParamsFilterExecute(HAHttpTask task);
    }
    public interface HAHttpTaskEnterQueueFilter extends HAHttpTaskFilter{
        void onHAHttpTaskEnterQueueFilterExecute(HAHttpTask task);
    }
    public interface HAHttpTaskStartedFilter extends HAHttpTaskFilter{
        void onHAHttpTaskStartedFilterExecute(HAHttpTask task);
    }
    public interface HAHttpTaskSucceededFilter extends HAHttpTaskFilter{
        void onHAHttpTaskSucceededFilterExecute(HAHttpTask task);
    }
    public interface HAHttpTaskFailedFilter extends HAHttpTaskFilter{
        void onHAHttpTaskFailedFilterExecute(HAHttpTask task);
    }
    public interface HAHttpTaskCanceledFilter extends HAHttpTaskFilter{
        void onHAHttpTaskCanceledFilterExecute(HAHttpTask task);
    }
    /**
     * Runs after the succeeded, failed or canceled callback, inside the same loop step for the
     * same filter.
     */
    public interface HAHttpTaskCompletedFilter extends HAHttpTaskFilter{
        void onHAHttpTaskCompletedFilterExecute(HAHttpTask task);
    }

    /**
     * Inner class bound to its task. Param values may be String, HAFormPostFile or any object
     * whose toString is sent. A positive offset or length becomes a Range header.
     */
    public class HAHttpTaskRequest {
        public int method;
        public String url;
        public long offset;
        public long length;

        public HashMap<String, Object> params = new HashMap<String, Object>();
        public HashMap<String, String> headers = new HashMap<String, String>();
        public HashMap<String, String> cookies = new HashMap<String, String>();
        public HashMap<String, String> credentials = new HashMap<String, String>();
    }

    /**
     * Filled by deal. error is set only when no request object could be built; exceptions from
     * execution propagate to deal's caller instead.
     */
    public class HAHttpTaskResponse {
        public Object response;
        public Throwable error;
        public int statusCode;
        public String statusMessage;
        public HashMap<String, String> headers = new HashMap<String, String>();
        public HashMap<String, String> cookies = new HashMap<String, String>();
        public boolean isCompressed;
        public String charset;
        public long contentLength;
        public byte[] data;
    }

    /**
     * Called on the Handler's thread, after the event has been posted. The data callback receives
     * a private copy of each chunk.
     */
    public interface HAHttpTaskRequestListener {
        void onHttpTaskRequestEnterQueue(HAHttpTask task);
        void onHttpTaskRequestStarted(HAHttpTask task);
        void onHttpTaskRequestSucceeded(HAHttpTask task);
        void onHttpTaskRequestFailed(HAHttpTask task);
        void onHttpTaskRequestCanceled(HAHttpTask task);

        void onHttpTaskRequestReceiveResponseHeaders(HAHttpTask task, HashMap<String,String> headers);
        void onHttpTaskRequestReceiveContentLength(HAHttpTask task, long contentLength);
        void onHttpTaskRequestReceiveData(HAHttpTask task, byte[] data);
    }

    public interface HAHttpTaskProgressListener{
        void onSendBytes(HAHttpTask task, long sendBytes);
        void onReceiveBytes(HAHttpTask task, long receiveBytes);
    }

    /**
     * Last value passed to notifyTaskStatusChanged. deal checks it after every body chunk, so
     * setting it to canceled stops the read loop.
     */
    public int status;
    public Object userInfo;
    public Object canceler;
    /**
     * Zero or negative retryCount or timeout means deal uses its default arguments.
     */
    public int retryCount;
    public int timeout;

    public String flag;

    public int index;

    /**
     * Shared counter raised by each constructor, so the first task gets index 1, the second 2, and
     * so on.
     */
    private static int sTaskIndex = 0;

    public HAHttpTaskRequestListener requestListner;
    public HAHttpTaskProgressListener progressListner;
    public HAHttpTaskRequest request = new HAHttpTaskRequest();

    public HAHttpTaskResponse response  = new HAHttpTaskResponse();
    public HttpRequestBase httpRequest;
    private ArrayList<HAHttpTaskFilter> filters = new ArrayList<HAHttpTaskFilter>();

    /**
     * Two tasks count as equal when they carry the same construction index. A null argument throws
     * NullPointerException.
     */
    public boolean equals(HAHttpTask task){
        return (index == task.index);
    }

    public void addFilter(HAHttpTaskFilter filter){
        filters.add(filter);
    }
    public void removeAllFilter(){
        filters.clear();
    }

    public HAHttpTask(){
        index = ++sTaskIndex;
    }

    /**
     * Turns posted messages into listener and filter calls. For status cases the request listener
     * runs first, then the matching filters in the order they were added.
     */
    private Handler receiveDataHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch ( msg.what ){
                case RECEIVE_HEADERS:
                    if ( requestListner != null ){
                        requestListner.onHttpTaskRequestReceiveResponseHeaders(HAHttpTask.this,(HashMap<String,String>)msg.obj);
                    }
                    break;

                case RECEIVE_CONTENTLENGTH:
                    if ( requestListner != null ){
                        requestListner.onHttpTaskRequestReceiveContentLength(HAHttpTask.this,(Long)msg.obj);
                    }
                    break;

                case RECEIVE_DATA:
                    if ( requestListner != null ){
                        requestListner.onHttpTaskRequestReceiveData(HAHttpTask.this,(byte[])msg.obj);
                    }
                    break;

                case HttpTaskStatusEnterQueue:
                    if ( requestListner != null ){
                        requestListner.onHttpTaskRequestEnterQueue(HAHttpTask.this);
                    }
                    for ( HAHttpTaskFilter filter : filters){
                        if ( filter instanceof HAHttpTaskEnterQueueFilter ){
                            ((HAHttpTaskEnterQueueFilter) filter).onHAHttpTaskEnterQueueFilterExecute(HAHttpTask.this);
                        }
                    }
                    break;

                case HttpTaskStatusStarted:
                    if ( requestListner != null ){
                        requestListner.onHttpTaskRequestStarted(HAHttpTask.this);
                    }
                    for ( HAHttpTaskFilter filter : filters){
                        if ( filter instanceof HAHttpTaskStartedFilter){
                            ((HAHttpTaskStartedFilter) filter).onHAHttpTaskStartedFilterExecute(HAHttpTask.this);
                        }
                    }
                    break;

                // A filter that implements both the succeeded and completed interfaces gets the
                // succeeded call first, then the completed call.
                case HttpTaskStatusSucceeded:
                    if ( requestListner != null ){
                        requestListner.onHttpTaskRequestSucceeded(HAHttpTask.this);
                    }
                    for ( HAHttpTaskFilter filter : filters){
                        if ( filter instanceof HAHttpTaskSucceededFilter ){
                            ((HAHttpTaskSucceededFilter) filter).onHAHttpTaskSucceededFilterExecute(HAHttpTask.this);
                        }
                        if ( filter instanceof HAHttpTaskCompletedFilter){
                            ((HAHttpTaskCompletedFilter) filter).onHAHttpTaskCompletedFilterExecute(HAHttpTask.this);
                        }
                    }
                    break;

                case HttpTaskStatusFailed:
                    if ( requestListner != null ){
                        requestListner.onHttpTaskRequestFailed(HAHttpTask.this);
                    }
                    for ( HAHttpTaskFilter filter : filters){
                        if ( filter instanceof  HAHttpTaskFailedFilter){
                            ((HAHttpTaskFailedFilter) filter).onHAHttpTaskFailedFilterExecute(HAHttpTask.this);
                        }
                        if ( filter instanceof HAHttpTaskCompletedFilter){
                            ((HAHttpTaskCompletedFilter) filter).onHAHttpTaskCompletedFilterExecute(HAHttpTask.this);
                        }
                    }
                    break;

                case HttpTaskStatusCanceled:
                    if ( requestListner != null ){
                        requestListner.onHttpTaskRequestCanceled(HAHttpTask.this);
                    }
                    for ( HAHttpTaskFilter filter : filters){
                        if ( filter instanceof HAHttpTaskCanceledFilter ){
                            ((HAHttpTaskCanceledFilter) filter).onHAHttpTaskCanceledFilterExecute(HAHttpTask.this);
                        }
                        if ( filter instanceof HAHttpTaskCompletedFilter ){
                            ((HAHttpTaskCompletedFilter) filter).onHAHttpTaskCompletedFilterExecute(HAHttpTask.this);
                        }
                    }
                    break;



                // Send values are running totals from CountingOutputStream. Receive values are the
                // size of each chunk just read, not a total.
                case SEND_PROGRESS:
                    if ( progressListner != null ){
                        progressListner.onSendBytes(HAHttpTask.this,(Long)msg.obj);
                    }
                    break;

                case RECEIVE_PROGRESS:
                    if ( progressListner != null ){
                        progressListner.onReceiveBytes(HAHttpTask.this,(Long)msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Builds the request, configures a new client on the shared connection manager, executes it
     * and reads the response. Headers and length are posted before any body chunk. Network and
     * protocol errors propagate to the caller.
     */
    public void deal(ThreadSafeClientConnManager threadSafeClientConnManager,int defaultTimeout, int defaultRetryCount) throws ClientProtocolException, IOException  {
        httpRequest = createHttpRequest();
        // When no request object exists, the error is recorded and the method returns without
        // sending anything or throwing.
        if ( httpRequest == null ){
            response.error = new Exception("can not create http request");
            return;
        }

        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUserAgent(params, "HttpComponents/1.1");
        // Expect-continue makes POST and PUT bodies wait for the server's interim 100 reply before
        // being sent.
        HttpProtocolParams.setUseExpectContinue(params, true);

        DefaultHttpClient httpClient = new DefaultHttpClient(threadSafeClientConnManager, params);
        int timeout = 0;

        // Worked case: task timeout 0 with defaultTimeout 15000 gives 15000 ms. The same value is
        // used for both the connect timeout and the socket read timeout.
        if ( this.timeout > 0 ){
            timeout = this.timeout;
        }
        else{
            timeout = defaultTimeout;
        }

        httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, timeout);
        httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, timeout);
        // The initial 1 is replaced on both branches; retryCount 0 with defaultRetryCount 3 gives
        // 3. The true flag lets the retry handler repeat requests even after they were fully sent.
        int finalRetryCount = 1;

        if ( this.retryCount > 0 ){
            finalRetryCount = this.retryCount;
        }
        else{
            finalRetryCount = defaultRetryCount;
        }
        DefaultHttpRequestRetryHandler dhr = new DefaultHttpRequestRetryHandler(finalRetryCount, true);
        httpClient.setHttpRequestRetryHandler(dhr);

        HttpResponse httpResponse = httpClient.execute(httpRequest);
        HttpEntity responseEntity = httpResponse.getEntity();

        response.statusCode = httpResponse.getStatusLine().getStatusCode();
        response.statusMessage = httpResponse.getStatusLine().getReasonPhrase();
        // Header names are map keys, so when a name repeats only the last value is kept.
        for (Header obj : httpResponse.getAllHeaders()){
            response.headers.put(obj.getName(), obj.getValue());
        }
        // The listener receives the same map object that response.headers holds.
        notifyReceiveHeaders(response.headers);
        // A response without an entity ends here, leaving contentLength at 0, charset null and
        // data null.
        if ( responseEntity == null ){
            return;
        }
        // HttpEntity reports a negative length, normally -1, when the size is unknown, such as for
        // chunked replies; that value is stored and posted as is.
        long contentLength = responseEntity.getContentLength();
        response.contentLength = contentLength;
        notifyReceiveContentLength(contentLength);

        // Only records that a Content-Encoding header exists; the body is not decoded here.
        if (httpResponse.getFirstHeader("Content-Encoding") != null) {
            response.isCompressed = true;
        }
        else{
            response.isCompressed = false;
        }

        // For "text/html; charset=UTF-8" the first element's charset parameter yields "UTF-8".
        // Without one, charset stays null.
        if (responseEntity.getContentType() != null) {
            HeaderElement[] codecs = responseEntity.getContentType().getElements();
            if (codecs.length > 0) {
                NameValuePair ch = codecs[0].getParameterByName("charset");
                if (ch != null) {
                    response.charset = ch.getValue();
                }
            }
        }

        InputStream is = responseEntity.getContent();

        if (is != null) {
            // Each read returns at most 16384 bytes, and the same buffer is reused for every read.
            byte[] temp = new byte[16 * 1024];
            int t;
            // without a request listener the body is buffered into response.data
            OutputStream outputStream = null;
            if ( requestListner == null ){
                outputStream = new ByteArrayOutputStream();
            }

            // Per chunk: the byte count is posted, then a copy for the listener, then the bytes
            // are appended to the local buffer when it exists.
            while ((t = is.read(temp)) != -1) {

                notifyReceiveBytes(t);
                notifyReceiveData(temp, t);

                if ( outputStream != null ){
                    outputStream.write(temp, 0, t);
                    outputStream.flush();
                }

                // Checked after each chunk, so at most one chunk is handled after a cancel. The
                // early return leaves response.data null in buffered mode.
                if (httpRequest.isAborted() || status == HttpTaskStatusCanceled ) {

                    is.close();
                    if ( outputStream != null ){
                        outputStream.close();
                    }

                    return;
                }
            }
            if ( outputStream != null ){
                response.data = ((ByteArrayOutputStream)outputStream).toByteArray();
                outputStream.close();
            }
        }
    }

    public HttpRequestBase getHttpRequest(){
        return  httpRequest;
    }

    /**
     * Ignores a repeated status, so filters and listeners fire once per change. Build-params
     * filters run at once on the calling thread; every other status is posted to the Handler with
     * the status as its message code.
     */
    public void notifyTaskStatusChanged(int status){
        if ( this.status == status )
            return;

        this.status = status;

        if ( this.status == HttpTaskStatusBuildParams){
            for ( HAHttpTaskFilter filter : filters){
                if ( filter instanceof HAHttpTaskBuildParamsFilter ){
                    ((HAHttpTaskBuildParamsFilter) filter).onHAHttpTaskBuildParamsFilterExecute(this);
                }
            }
        }
        else{
            Message message = Message.obtain();
            message.what = this.status;
            receiveDataHandler.sendMessage(message);
        }
    }

    /**
     * Events are posted only if a request listener is set at that moment. A listener added later
     * does not get earlier events.
     */
    private void notifyReceiveHeaders(HashMap<String,String> headers){
        if ( requestListner != null ){
            Message message = Message.obtain();
            message.what = RECEIVE_HEADERS;
            message.obj = headers;
            receiveDataHandler.sendMessage(message);
        }
    }
    private void notifyReceiveContentLength(long contentLength){
        if ( requestListner != null ){
            Message message = Message.obtain();
            message.what = RECEIVE_CONTENTLENGTH;
            // The long is boxed to a Long here, and the Handler casts it back.
            message.obj = contentLength;
            receiveDataHandler.sendMessage(message);
        }

    }
    /**
     * The chunk is copied because deal reuses its read buffer, which the next read would overwrite
     * before the Handler runs.
     */
    private void notifyReceiveData(byte[] data, int len){
        if ( requestListner != null ){
            byte[] temp = new byte[len];
            System.arraycopy(data, 0, temp, 0, len);
            Message message = Message.obtain();
            message.what = RECEIVE_DATA;
            message.obj = temp;
            receiveDataHandler.sendMessage(message);
        }
    }

    /**
     * Fed from CountingOutputStream through the wrapper's progress callback while the multipart
     * body is written.
     */
    private void notifySendBytes(long sendBytes){
        if ( progressListner != null ){
            Message message = Message.obtain();
            message.what = SEND_PROGRESS;
            message.obj = sendBytes;
            receiveDataHandler.sendMessage(message);
        }
    }
    /**
     * deal passes each chunk's size here, not a running total.
     */
    private void notifyReceiveBytes(long receiveBytes){
        if ( progressListner != null ){
            Message message = Message.obtain();
            message.what = RECEIVE_PROGRESS;
            message.obj = receiveBytes;
            receiveDataHandler.sendMessage(message);
        }
    }

    /**
     * Also assigns the httpRequest field, which deal sets again from the return value. Every
     * method code produces a request object.
     */
    private HttpRequestBase createHttpRequest(){
        switch ( request.method){
            case HttpMethodGet:
            // GET, OPTIONS, HEAD, DELETE and TRACE place params in the URL query through
            // HAURLUtil.composeUrl. POST and PUT send them in the body.
            default:{
                String url = request.url;
                if ( request.params.size() > 0 ){
                    url = url + "?" + HAURLUtil.composeUrl(request.params);
                }
                httpRequest = new HttpGet(url);
            }
            break;
            case HttpMethodPost:{
                httpRequest = new HttpPost(request.url);
                buildPostBody((HttpPost)httpRequest);
            }
            break;
            case HttpMethodOptions:{
                String url = request.url;
                if ( request.params.size() > 0 ){
                    url = url + "?" + HAURLUtil.composeUrl(request.params);
                }
                httpRequest = new HttpOptions(url);
            }
            break;
            case HttpMethodHead:{
                String url = request.url;
                if ( request.params.size() > 0 ){
                    url = url + "?" + HAURLUtil.composeUrl(request.params);
                }
                httpRequest = new HttpHead(url);
            }
            break;
            case HttpMethodDelete:{
                String url = request.url;
                if ( request.params.size() > 0 ){
                    url = url + "?" + HAURLUtil.composeUrl(request.params);
                }
                httpRequest = new HttpDelete(url);
            }
            break;
            case HttpMethodPut:{
                httpRequest = new HttpPut(request.url);
                buildPostBody((HttpPut)httpRequest);
            }
            break;
            case HttpMethodTrace:{
                String url = request.url;
                if ( request.params.size() > 0 ){
                    url = url + "?" + HAURLUtil.composeUrl(request.params);
                }
                httpRequest = new HttpTrace(url);
            }
            break;
        }

        if ( httpRequest != null){
            // Set before the caller's headers; setHeader replaces by name, so a Connection entry
            // in request.headers overrides it.
            httpRequest.setHeader("Connection", "close");
            for ( Map.Entry<String,String> entry : request.headers.entrySet()){
                httpRequest.setHeader(entry.getKey(),entry.getValue());
            }

            // Traced: offset 100, length 0 gives "bytes=100-"; offset 0, length 500 gives
            // "bytes=-500"; offset 100, length 500 gives "bytes=100-500", so length is placed
            // where HTTP expects a last-byte position.
            if ( request.offset > 0 || request.length > 0){
                String headerValue ="bytes=";
                String offsetString = "";
                if ( request.offset > 0 ){
                    offsetString = ""+request.offset;
                }
                String lengthString = "";
                if ( request.length > 0 ){
                    lengthString = ""+request.length;
                }
                headerValue += offsetString + "-" + lengthString;

                httpRequest.setHeader("Range",headerValue);
            }
        }

        return httpRequest;
    }

    /**
     * Chooses multipart when any param value is an HAFormPostFile, otherwise a UTF-8 URL-encoded
     * form, and sets the result as the request entity.
     */
    private void buildPostBody(HttpEntityEnclosingRequestBase httpRequest){
        // any file parameter switches the body to multipart form data
        boolean isFormData = false;
        // Stops at the first file value; one is enough to make the whole body multipart.
        for ( Map.Entry<String,Object> entry : request.params.entrySet()){
            Object value = entry.getValue();
            if ( value instanceof HAFormPostFile){
                isFormData = true;
                break;
            }
        }

        if ( isFormData ){
            // Browser-compatible mode writes part headers in the form that common form-posting
            // clients use.
            MultipartEntity multientity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);


            for ( Map.Entry<String,Object> entry : request.params.entrySet()) {
                Object value = entry.getValue();
                // Null values are skipped in both the multipart branch and the URL-encoded branch.
                if (value != null) {
                    if ( value instanceof HAFormPostFile){
                        HAFormPostFile postFile = (HAFormPostFile)value;
                        multientity.addPart(entry.getKey(), new FileBody(new File(postFile.filePath), postFile.contentType));
                    }
                    else if ( value instanceof  String){
                        try {
                            // If building the string part fails, the stack trace is printed and
                            // only that part is dropped; the rest of the body is still sent.
                            multientity.addPart(entry.getKey(), new StringBody((String)value));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        try {
                            multientity.addPart(entry.getKey(), new StringBody(value.toString()));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            // Wraps the multipart entity so every write reports the bytes sent so far through
            // notifySendBytes.
            ProgressOutHttpEntity progressHttpEntity = new ProgressOutHttpEntity(multientity,new RecoverySystem.ProgressListener() {
                @Override
                public void onProgress(int i) {
                    notifySendBytes(i);
                }
            });


            httpRequest.setEntity(progressHttpEntity);

        }
        else{
            // Values that are not strings are sent as their toString text.
            List<NameValuePair> posts = new ArrayList<NameValuePair>();

            for ( Map.Entry<String,Object> entry : request.params.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    if ( value instanceof  String){
                        NameValuePair pair = new BasicNameValuePair(entry.getKey(), (String)value);
                        posts.add(pair);
                    }
                    else{
                        NameValuePair pair = new BasicNameValuePair(entry.getKey(), value.toString());
                        posts.add(pair);
                    }

                }
            }

            try {
                // If the UTF-8 encoding fails, no entity is set and the request goes out without a
                // body.
                UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(posts,"UTF-8");
                httpRequest.setEntity(urlEncodedFormEntity);
                // Sets the form content type with an explicit charset.
                httpRequest.setHeader("Content-Type","application/x-www-form-urlencoded; charset=utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entity wrapper that counts bytes as the wrapped entity writes them and reports the running
     * total to a progress listener.
     */
    private static class ProgressOutHttpEntity extends HttpEntityWrapper {

        private final RecoverySystem.ProgressListener listener;

        public ProgressOutHttpEntity(final HttpEntity wrapped,final RecoverySystem.ProgressListener listener){
            super(wrapped);
            this.listener = listener;
        }

        @Override
        public void writeTo(final OutputStream out) throws IOException {
            // A stream that already counts is reused rather than wrapped again, so bytes are not
            // counted twice.
            wrappedEntity.writeTo(out instanceof CountingOutputStream ?
                    out : new CountingOutputStream(out, this.listener));
        }


        public static class CountingOutputStream extends FilterOutputStream{

            private final RecoverySystem.ProgressListener listener;
            /**
             * Running total kept as an int, so it overflows once more than Integer.MAX_VALUE bytes
             * are written.
             */
            private int transferred;

            CountingOutputStream(final OutputStream out,final RecoverySystem.ProgressListener listener){
                super(out);
                this.listener = listener;
                transferred = 0;
            }

            /**
             * Reports the running total after each write: writes of 4096 and then 4096 bytes
             * report 4096, then 8192.
             */
            public void write(byte[] buffer, int offset, int length) throws IOException{
                out.write(buffer, offset, length);
                transferred += length;
                listener.onProgress(transferred);
            }

            /**
             * The single-byte path adds one to the same total, so both write forms keep one
             * running count.
             */
            public void write(int oneByte) throws IOException{
                out.write(oneByte);
                transferred++;
                listener.onProgress(transferred);
            }
        }
    }
}
