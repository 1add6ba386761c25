/*
 * Base for ML tasks that turn an input of type S into a result of type T and may throw
 * MlKitException; any options go to MlTaskBase.
 */
package o;

import com.google.mlkit.common.MlKitException;

public abstract class AbstractMlTask<T, S extends MlTaskInput> extends MlTaskBase
{
    public AbstractMlTask() {
    }
    
    protected AbstractMlTask(final MlTaskOptions options) {
        super(options);
    }
    
    public abstract T run(final S input) throws MlKitException;
}
