/*
 * Picks a public method once, by name, argument values and expected return type, and then calls it
 * reflectively on views. The constructor stores the arguments and return type, and findMethod
 * takes the first public method whose parameters accept the argument classes after mapping
 * wrappers to primitives. A missing match throws NoSuchMethodException. invoke calls the method
 * only on views whose class extends its declaring class, and it returns null, logging, when
 * reflection fails.
 */
package o;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvoker {
    private final String methodName;
    final Object[] args;
    private final Class<?> returnType;
    final Method targetMethod;
    private final Class<?> declaringClass;

    @Override
    public final String toString() {
        return "[Caller " + this.methodName + "(" + this.args + ")]";
    }

    public MethodInvoker(Class<?> targetClass, String methodName, Object[] args, Class<?> returnType) throws NoSuchMethodException {
        this.methodName = methodName;
        this.args = args;
        this.returnType = returnType;
        this.targetMethod = findMethod(targetClass);
        Method method = this.targetMethod;
        if (method != null) {
            this.declaringClass = method.getDeclaringClass();
            return;
        }
        throw new NoSuchMethodException("Method " + targetClass.getName() + "." + methodName + " doesn't exit");
    }

    public final Object invoke(View view, Object[] callArgs) {
        Class<?> cls = view.getClass();
        // Views of an unrelated class return null without any call.
        if (this.declaringClass.isAssignableFrom(cls)) {
            try {
                // The callArgs passed here are used for the call, while the stored args only
                // served to choose the method.
                return this.targetMethod.invoke(view, callArgs);
            } catch (IllegalAccessException e) {
                com.mixpanel.android.util.MPLog.e("MethodInvoker", "Method " + this.targetMethod.getName() + " appears not to be public", e);
                return null;
            } catch (IllegalArgumentException e) {
                com.mixpanel.android.util.MPLog.e("MethodInvoker", "Method " + this.targetMethod.getName() + " called with arguments of the wrong type", e);
                return null;
            } catch (InvocationTargetException e) {
                com.mixpanel.android.util.MPLog.e("MethodInvoker", "Method " + this.targetMethod.getName() + " threw an exception", e);
                return null;
            }
        } else {
            return null;
        }
    }

    static Class<?> toPrimitive(Class<?> cls) {
        // Maps each wrapper class to its primitive type, for example Integer.class to int, so a
        // boxed argument matches an int parameter. Every other class, including primitives, passes
        // through unchanged.
        return cls == Byte.class ? Byte.TYPE : cls == Short.class ? Short.TYPE : cls == Integer.class ? Integer.TYPE : cls == Long.class ? Long.TYPE : cls == Float.class ? Float.TYPE : cls == Double.class ? Double.TYPE : cls == Boolean.class ? Boolean.TYPE : cls == Character.class ? Character.TYPE : cls;
    }

    private Method findMethod(Class<?> cls) {
        Class[] argTypes = new Class[this.args.length];
        int i = 0;
        while (true) {
            Object[] currentArgs = this.args;
            if (i >= currentArgs.length) {
                break;
            }
            // Reading the class of each argument means a null entry throws NullPointerException
            // here.
            argTypes[i] = currentArgs[i].getClass();
            i++;
        }
        for (Method method : cls.getMethods()) {
            String name = method.getName();
            Class[] parameterTypes = method.getParameterTypes();
            // The method's return type must be assignable to the requested one; for example,
            // requesting CharSequence accepts a String return, and requesting int accepts only int
            // after the wrapper mapping.
            if (name.equals(this.methodName) && parameterTypes.length == this.args.length && toPrimitive(this.returnType).isAssignableFrom(toPrimitive(method.getReturnType()))) {
                boolean matches = true;
                int j = 0;
                // Stops at the first parameter that cannot take its argument's class, and the
                // first fully matching method in getMethods order is returned.
                while (j < parameterTypes.length && matches) {
                    matches = toPrimitive(parameterTypes[j]).isAssignableFrom(toPrimitive(argTypes[j]));
                    j++;
                }
                if (matches) {
                    return method;
                }
            }
        }
        return null;
    }
}
