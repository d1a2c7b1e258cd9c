/*
 * Displays a clock that shows the current time for the device's own zone and for every whole-hour
 * offset from GMT-12 to GMT+12. A background LooperThread wakes about once a second, stores the
 * current instant in currentLocalTime and posts an empty message. The Handler, running on the UI
 * thread, formats that instant for each offset through ConvertTimeFunction and writes it into the
 * matching view. onDestroy interrupts the thread to stop the ticks.
 */
package i4.unit.converter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The Handler is an anonymous inner subclass and therefore refers to this activity. This
 * suppresses lint's warning about that.
 */
@SuppressLint("HandlerLeak")
public class TimeActivity extends Activity {

	private TextView	time_result_time_local,
    time_result_time_n01, time_result_time_n02, time_result_time_n03, time_result_time_n04,
    time_result_time_n05, time_result_time_n06, time_result_time_n07, time_result_time_n08,
    time_result_time_n09, time_result_time_n10, time_result_time_n11, time_result_time_n12,
    time_result_time_p01, time_result_time_p02, time_result_time_p03, time_result_time_p04,
    time_result_time_p05, time_result_time_p06, time_result_time_p07, time_result_time_p08,
    time_result_time_p09, time_result_time_p10, time_result_time_p11, time_result_time_p12,
    time_result_time_p00;

    /**
     * Written by LooperThread and read on the UI thread. It stays null until the first tick, but a
     * message is only sent after it has been assigned.
     */
    private Date		currentLocalTime;
	private Button		time_menu_button;

    private Thread thread;

    private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.time);

		// Define widgets.
		time_menu_button			 = (Button)findViewById(R.id.time_menu_button);
		time_result_time_local		 = (TextView)findViewById(R.id.time_result_time_local);
		time_result_time_n12		 = (TextView)findViewById(R.id.time_result_time_n12);
		time_result_time_n11		 = (TextView)findViewById(R.id.time_result_time_n11);
		time_result_time_n10		 = (TextView)findViewById(R.id.time_result_time_n10);
		time_result_time_n09		 = (TextView)findViewById(R.id.time_result_time_n09);
		time_result_time_n08		 = (TextView)findViewById(R.id.time_result_time_n08);
		time_result_time_n07		 = (TextView)findViewById(R.id.time_result_time_n07);
		time_result_time_n06		 = (TextView)findViewById(R.id.time_result_time_n06);
		time_result_time_n05		 = (TextView)findViewById(R.id.time_result_time_n05);
		time_result_time_n04		 = (TextView)findViewById(R.id.time_result_time_n04);
		time_result_time_n03		 = (TextView)findViewById(R.id.time_result_time_n03);
		time_result_time_n02		 = (TextView)findViewById(R.id.time_result_time_n02);
		time_result_time_n01		 = (TextView)findViewById(R.id.time_result_time_n01);
		time_result_time_p00		 = (TextView)findViewById(R.id.time_result_time_p00);
		time_result_time_p01		 = (TextView)findViewById(R.id.time_result_time_p01);
		time_result_time_p02		 = (TextView)findViewById(R.id.time_result_time_p02);
		time_result_time_p03		 = (TextView)findViewById(R.id.time_result_time_p03);
		time_result_time_p04		 = (TextView)findViewById(R.id.time_result_time_p04);
		time_result_time_p05		 = (TextView)findViewById(R.id.time_result_time_p05);
		time_result_time_p06		 = (TextView)findViewById(R.id.time_result_time_p06);
		time_result_time_p07		 = (TextView)findViewById(R.id.time_result_time_p07);
		time_result_time_p08		 = (TextView)findViewById(R.id.time_result_time_p08);
		time_result_time_p09		 = (TextView)findViewById(R.id.time_result_time_p09);
		time_result_time_p10		 = (TextView)findViewById(R.id.time_result_time_p10);
		time_result_time_p11		 = (TextView)findViewById(R.id.time_result_time_p11);
		time_result_time_p12		 = (TextView)findViewById(R.id.time_result_time_p12);

        // Created in onCreate on the main thread, so handleMessage runs on the UI thread, where
        // setText is allowed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 13 keeps the device's own time zone.
                time_result_time_local.setText(ConvertTimeFunction(13));

                // Each argument is a whole-hour offset from GMT. The n views get -12 to -1, p00
                // gets 0, and the p views get +1 to +12.
                time_result_time_n12.setText(ConvertTimeFunction(-12));
                time_result_time_n11.setText(ConvertTimeFunction(-11));
                time_result_time_n10.setText(ConvertTimeFunction(-10));
                time_result_time_n09.setText(ConvertTimeFunction(-9 ));
                time_result_time_n08.setText(ConvertTimeFunction(-8 ));
                time_result_time_n07.setText(ConvertTimeFunction(-7 ));
                time_result_time_n06.setText(ConvertTimeFunction(-6 ));
                time_result_time_n05.setText(ConvertTimeFunction(-5 ));
                time_result_time_n04.setText(ConvertTimeFunction(-4 ));
                time_result_time_n03.setText(ConvertTimeFunction(-3 ));
                time_result_time_n02.setText(ConvertTimeFunction(-2 ));
                time_result_time_n01.setText(ConvertTimeFunction(-1 ));
                time_result_time_p00.setText(ConvertTimeFunction(0  ));
                time_result_time_p01.setText(ConvertTimeFunction(1  ));
                time_result_time_p02.setText(ConvertTimeFunction(2  ));
                time_result_time_p03.setText(ConvertTimeFunction(3  ));
                time_result_time_p04.setText(ConvertTimeFunction(4  ));
                time_result_time_p05.setText(ConvertTimeFunction(5  ));
                time_result_time_p06.setText(ConvertTimeFunction(6  ));
                time_result_time_p07.setText(ConvertTimeFunction(7  ));
                time_result_time_p08.setText(ConvertTimeFunction(8  ));
                time_result_time_p09.setText(ConvertTimeFunction(9  ));
                time_result_time_p10.setText(ConvertTimeFunction(10 ));
                time_result_time_p11.setText(ConvertTimeFunction(11 ));
                time_result_time_p12.setText(ConvertTimeFunction(12 ));

                super.handleMessage(msg);
            }
        };

        // Started only after the handler exists, because the thread's first message goes to that
        // handler.
        thread = new LooperThread();
        thread.start();

        time_menu_button.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {

						int px = (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP,
								40,
								getResources().getDisplayMetrics()
								);

						// Initial.
						SlideoutHelper.prepare(TimeActivity.this, px);

						Intent menu = new Intent();
						menu.setClass(
								TimeActivity.this,
								MenuActivity.class
								);
						startActivity(menu);

						overridePendingTransition(0, 0);
					}
				}
		);

	}

	@Override
	protected void onDestroy() {
		// Ends the clock thread, so it no longer holds this screen or sends it updates.
		thread.interrupt();
		super.onDestroy();
	}

	/**
	 * Formats currentLocalTime for a GMT offset of gmt_no hours. Offsets from -12 to 12 build a
	 * zone ID such as "GMT+5", "GMT-5" or plain "GMT". Any other value, such as the 13 used for
	 * the local line, leaves the formatter's default zone in place.
	 */
	public String ConvertTimeFunction(int gmt_no) {

		// A new formatter on each call, with date and time on two lines. The handler calls this 25
		// times per tick.
		DateFormat date_format_target = new SimpleDateFormat("yyyy/MM/dd\nHH:mm:ss");
		
		// "GMT" + "-5" already carries its sign, so only positive offsets need the explicit "+".
		if ((gmt_no > 0) && (gmt_no < 13))
			date_format_target.setTimeZone(TimeZone.getTimeZone("GMT+" + String.valueOf(gmt_no)));
		else if ((gmt_no < 0) && (gmt_no > -13))
			date_format_target.setTimeZone(TimeZone.getTimeZone("GMT" + String.valueOf(gmt_no)));
		else if (gmt_no == 0)
			date_format_target.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		String conv_time = date_format_target.format(currentLocalTime);
		
		return conv_time;
	}

    /**
     * Clock ticker: it sleeps, samples the time, then notifies the handler. It repeats until
     * interrupted.
     */
    class LooperThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                do{
                    // Sleeping before the first sample means the views are first filled about one
                    // second after start.
                    Thread.sleep(1000);
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.getInstance() gives the current moment. The Date is a single
                    // instant, and each time zone is applied only when formatting.
                    currentLocalTime = calendar.getTime();
                    // Each message carries no data. The handler only treats it as a signal to
                    // redraw from currentLocalTime.
                    handler.sendMessage(new Message());
                } while(!interrupted());
            } catch (Exception e) {
                // An interrupt during sleep surfaces here as InterruptedException. That ends
                // run(), so the interrupt from onDestroy stops the clock either here or at the
                // loop's interrupted() check.
                e.printStackTrace();
            }
        }
    }
}
