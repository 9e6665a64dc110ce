/*
 * Text view that shows an integer count followed by the suffix 积分 and can animate from the shown
 * value to a new one over 1500 ms by default. animateTo runs an ObjectAnimator on the "number"
 * property, which calls setNumber on each frame, so the field and the text change together.
 */
package com.zalsalin.gamecenter.app.management.lottery.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

public class CountView extends TextView {

    public CountView(Context context) {
       super(context);
   }

   public CountView(Context context, AttributeSet attr) {
       super(context, attr);
   }


   public CountView(Context context, AttributeSet attr, int defStyle) {
       super(context, attr, defStyle);
   }



   int number;

   int duration = 1500;
   /**
    * Animate the text from its current value to the given
    * value.
    */

   public void animateTo(int newNumber){
       // The animator finds setNumber(int) through the property name "number", so renaming that
       // setter breaks the animation; it starts at the stored field, so going from 20 to 100
       // passes the ints in between to setNumber.
       ObjectAnimator animator = ObjectAnimator.ofInt(this, "number", number, newNumber);
       animator.setDuration(duration);
       animator.setInterpolator(new AccelerateDecelerateInterpolator());
       animator.start();
   }

   public float getNumber(){ return number; }

   public void setNumber(int number) {
       this.number = number;
	   // The field is written along with the text so the next animateTo starts from the value on
	   // screen; 42 is shown as "42积分".
	   this.setText(String.format("%1$d积分", number));
   }
}
