/*
 * Records microphone audio to a new AMR-WB file under PathStorage.RECORD_PATH, one recorder per
 * start/stop cycle. startRecord creates and configures the MediaRecorder when there is none, then
 * prepares and starts it once, tracked by bool. stopRecord stops it only if it started, releases
 * it, and returns the file path.
 */
package com.soltera.smartschool.student.utils;

import android.media.MediaRecorder;
import android.widget.Toast;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.io.File;

/** 
 * Description:录音工具类 
 */

public class RecordUtils {
    /**
     * Null between recordings; startRecord creates it and stopRecord releases and clears it.
     */
    private MediaRecorder recorder;
    /**
     * Path of the latest output file; stopRecord returns it, and it keeps its value after release.
     */
    private String path;
    /**
     * True only after start() succeeded; it blocks a second start and keeps stop() off a recorder
     * that never started.
     */
    private Boolean bool = false;

    /**
     * MediaRecorder needs the source, then the output format, then the encoder, then the output
     * file, all before prepare(). The file name is the current time in milliseconds plus ".amr",
     * so each recording gets its own file.
     */
    private void init() throws Exception{
    	//设置麦克风
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      //设置输出格式
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);  
      //设置音频文件的编码：
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
        path = PathStorage.RECORD_PATH;
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        path += System.currentTimeMillis() + ".amr";
        recorder.setOutputFile(path);
    }

    public void startRecord() throws Exception{
        if (recorder == null) {
        	//创建MediaRecorder对象
            recorder = new MediaRecorder();
            // init runs only when a new recorder is created, so each start/stop cycle gets a new
            // file name.
            init();
        }
        //防止异常
        if (!bool){
            try {  
            	//准备、开始
                recorder.prepare();  
                recorder.start();  
                bool = true;
            } catch (Exception e) {
            	// If prepare or start fails, a long toast is shown and bool stays false. The
            	// recorder is kept, so stopRecord still releases it.
            	CustomToast.show(UIUtils.getString(R.string.record_exception_tip), Toast.LENGTH_LONG);
            }
        }
        else if (bool)
        {
        }
    }

    public String stopRecord() {
        if (recorder != null) {
            // stop() is called only after a successful start, because MediaRecorder throws on stop
            // in other states.
            if (bool)
            	//停止
                recorder.stop();
            //释放
            recorder.release();
            recorder = null;
            bool = false;
        }
        // The path is returned even when no recorder was active; it is null before the first
        // recording.
        return path;
    }
}
