/*
 * Loads an image into an ImageView from a local file path, an http URL or a drawable resource, and
 * watches GIF playback so registered listeners learn when an animation round ends. loadInternal
 * writes each request into the shared PicModel and hands LoadListener to the loader. On success
 * LoadListener stores the drawable, and for a GIF with a positive loop count it starts
 * GifAnimationTask on a Handler, which re-posts itself every 200 ms until the GifDrawable stops.
 * Listeners get onPicSelected on success, onPicDeleted on failure, and onPicChanged when a GIF
 * round ends or a new load cuts off a running one. After release() the model is gone, so loads
 * still reach the view but no onPicSelected is sent.
 */
package com.obrivex.fight.englishfight.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.PicModel;
import com.obrivex.fight.englishfight.network.PicListener;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 供GIF图的加载使用
 * 管理gif图的播放，每结束一轮动画后通知图片即将变化
 */
public class ImageLoader {

    /**
     * Weak references let listeners be collected without explicit removal; every loop skips
     * entries whose referent is null.
     */
    List<WeakReference<PicListener>> listeners=new ArrayList<>();

    /**
     * 跟图片相关的内容
     */
    protected PicModel picModel=new PicModel();

    /**
     * 监听图片加载完成
     */
    protected RequestListener<Drawable> requestListener=new LoadListener();

    //控制每轮动画开始播放，都是通过handler完成，在图片加载完成后开启gif轮询

    protected Handler handler=null;

    /**
     * 轮询gif播放状态，播放完毕一轮后通知监听者
     */
    protected GifAnimationTask gifTask=null;

    /**
     * gif 动画轮询
     */
    protected void startGifLoop(){
        // The Handler is created on first use and binds to the Looper of the thread that first
        // calls this, which is the thread the polling later runs on.
        if (handler==null)
            handler=new Handler();
        if (gifTask==null)
            gifTask=new GifAnimationTask();

        // The first check runs at once; later checks are scheduled by the task itself.
        handler.post(gifTask);
    }

    /**
     * 释放资源
     */
    public void release(){
        // The second call removes every pending post on this handler, including the task.
        if (handler !=null){
            if (gifTask !=null)
                handler.removeCallbacks(gifTask);
            handler.removeCallbacksAndMessages(null);
        }
        if (picModel!=null)
            picModel.setCtx(null);
        picModel=null;
        gifTask=null;
        handler=null;
        if (listeners!=null)
            listeners.clear();
    }

    /**
     * 加载图片，可能是本地图片，也可能是网络图片
     */
    public void load(Context ctx,String url, ImageView iv,int loopCount,int errRes){
        // A resId of -1 sends loadInternal down the URL branches; the caller picks the error
        // image.
        loadInternal(ctx,url,-1,iv,loopCount,errRes);
    }

    /**
     * 加载本地图片
     */
    public void loadResource(Context ctx, int resId, ImageView iv,int loopCount){
        // An empty url makes loadInternal take the resource branch, which needs resId > 0.
        loadInternal(ctx,"",resId,iv,loopCount, R.mipmap.default_error_pic);
    }

    /**
     * 使用默认错误图片加载
     */
    public void loadWithError(Context ctx,String url,ImageView iv, int loopCount){
        loadInternal(ctx,url,-1,iv,loopCount,R.mipmap.default_error_pic);
    }

    /**
     * 内部加载图片处理逻辑
     */
    protected void loadInternal(Context ctx,String url,int resId,ImageView iv,int loopCount,int errRes){

        // A GIF still being polled is being replaced: listeners get onPicChanged with the old
        // model before it is overwritten, and its polling stops.
        if (handler !=null&& gifTask !=null&& gifTask.running){
            if (listeners!=null){
                for (WeakReference<PicListener> pl:listeners){
                    if (pl.get()!=null)
                        pl.get().onPicChanged(picModel);
                }
            }
            handler.removeCallbacks(gifTask);
        }

        // The model is reused for every load; the drawable is reset to null so the polling task
        // cannot act on the previous GIF.
        if (picModel!=null){
            picModel.setCtx(ctx);
            picModel.setUrl(url);
            picModel.setDrawableId(resId);
            picModel.setImageView(iv);
            picModel.setLoopCount(loopCount);
            picModel.setDrawable(null);
        }

        // Branches are tried in order: an existing file path, then a URL starting with "http",
        // then a positive resId. A non-empty url that is neither does nothing and no listener
        // fires. url must not be null.
        if (url.length()>0){
            if (FileUtils.isFileExists(url)){
                com.obrivex.fight.englishfight.ImageLoader.with(ctx).load(url).error(errRes).listener(requestListener).into(iv);
            }else if (url.startsWith("http")){
                // A URL ending in "gif" falls back to the bundled R.mipmap.qwzc image instead of
                // errRes, and that fallback request also reports to requestListener.
                if (url.endsWith("gif")) {
                    // gif请求附带本地图片qwzc的请求
                    com.obrivex.fight.englishfight.ImageLoader.with(ctx).load(url)
                            .error(com.obrivex.fight.englishfight.ImageLoader.with(ctx).load(R.mipmap.qwzc).listener(requestListener))
                            .listener(requestListener).into(iv);
                }
                else
                    com.obrivex.fight.englishfight.ImageLoader.with(ctx).load(url).error(errRes).listener(requestListener).into(iv);
            }
        }else if (resId>0){
            // An empty url with resId ≤ 0 loads nothing.
            com.obrivex.fight.englishfight.ImageLoader.with(ctx).load(resId).error(errRes).listener(requestListener).into(iv);
        }
    }

    /**
     * Duplicates are found by identity, so adding the same listener twice keeps one entry.
     */
    public void addCallback(PicListener pl){
        if (pl==null)
            return;
        for (WeakReference<PicListener> ref:listeners){
            if (ref.get()==pl)
                return;
        }
        listeners.add(new WeakReference<PicListener>(pl));
    }

    /**
     * Cleared entries stay in the list and are never pruned, so each add/remove pair leaves one
     * empty reference behind.
     */
    public void removeCallback(PicListener pl){
        if (pl!=null){
            // 清空引用而不移除，避免通知过程中修改列表
            for (WeakReference<PicListener> ref:listeners){
                if (ref.get()==pl)
                    ref.clear();
            }
        }
    }

    /**
     * gif图播放任务
     * 记录播放与加载周期
     */
    public class GifAnimationTask implements Runnable{

        /**
         * True while the task keeps re-posting itself; loadInternal reads it to decide whether a
         * running GIF is being interrupted.
         */
        protected boolean running=false;

        @Override
        public void run() {

            // A round counts as finished only when the drawable is a GifDrawable that has stopped.
            // Polling then ends and listeners are notified. For a null or non-GIF drawable the
            // task keeps re-posting. Example: with loop count 2 the GIF stops after two plays, and
            // the next check, at most 200 ms later, sends onPicChanged.
            Drawable drawable= picModel.getDrawable();
            if (picModel!=null&&drawable!=null&&drawable instanceof GifDrawable&&
                    !((GifDrawable)drawable).isRunning()&&listeners!=null){
                //播放完毕一轮，通知图片变化
                running=false;
                for (WeakReference<PicListener> pl:listeners){
                    if (pl.get()!=null)
                        pl.get().onPicChanged(picModel);
                }

            }else { //播放中...,利用UI线程等待，不至于一直wait
                handler.postDelayed(this,200);
                running=true;
            }
        }

    }

    /**
     * 加载监听
     */
    public class LoadListener implements RequestListener{

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            // The raw resource is cast to Drawable and handled by handleReady.
            return handleReady((Drawable) resource,model,target,dataSource,isFirstResource);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            // Clearing the drawable keeps the polling task from treating an older image as
            // current.
            if (picModel!=null)
                picModel.setDrawable(null);

            if (listeners!=null){
                for (WeakReference<PicListener> pl : listeners){
                    if (pl.get()!=null)
                        pl.get().onPicDeleted(picModel);
                }
            }
            // Returning false lets the loader apply its error image to the target.
            return false;
        }

        public boolean handleReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // After release() the model is null, so nothing is stored or announced.
            if (picModel==null) return false;

            if (resource instanceof GifDrawable){
                GifDrawable gd=(GifDrawable)resource;
                picModel.setDrawable(gd);

                // A loop count of 0 or less starts no polling, so the task never sends
                // onPicChanged for this image.
                if (picModel.getLoopCount()>0){
                    startGifLoop();

                    gd.setLoopCount(picModel.getLoopCount());
                }

            }else {
                picModel.setDrawable(resource);
            }

            for (WeakReference<PicListener> pl : listeners){
                if (pl.get()!=null){
                    pl.get().onPicSelected(picModel);
                }
            }

            // Returning false leaves setting the drawable on the view to the loader.
            return false;
        }
    }//--LoadListener
}
