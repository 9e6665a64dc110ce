/*
 * Finds a resource id by reflection. It loads the R class named after the app's package, picks the
 * nested class whose name after '$' equals className, such as "drawable", and reads the static int
 * field fieldName.
 */
package com.talbevan.ttcloud.sdk.util;

import android.content.Context;

public class MResource {
	public static int getIdByName1(Context context, String className, String fieldName)   
    {   
        String packageName = context.getPackageName();   
        Class r = null;   
        // 0 is returned when no nested class matches or when any of the caught reflection
        // exceptions occurs.
        int id = 0;   
        try {   
            r = Class.forName(packageName + ".R");   
   
            Class[] classes = r.getClasses();   
            Class desireClass = null;   
   
            for (int i = 0; i < classes.length; ++i) {   
                // For example, "pkg.R$drawable" split on "$" gives ["pkg.R", "drawable"], and the
                // second element is compared.
                if (classes[i].getName().split("\\$")[1].equals(className)) {   
                    desireClass = classes[i];   
                    break;   
                }   
            }   
   
            // The argument to getInt is ignored for a static field.
            if (desireClass != null)   
                id = desireClass.getField(fieldName).getInt(desireClass);   
        } catch (ClassNotFoundException e) {   
            e.printStackTrace();   
        } catch (IllegalArgumentException e) {   
            e.printStackTrace();   
        } catch (SecurityException e) {   
            e.printStackTrace();   
        } catch (IllegalAccessException e) {   
            e.printStackTrace();   
        } catch (NoSuchFieldException e) {   
            e.printStackTrace();   
        }   
   
        return id;   
    }
}
