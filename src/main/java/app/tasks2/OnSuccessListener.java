/*
 * Single-method callback that receives a successful task's result object.
 */
package app.tasks2;

public interface OnSuccessListener
{
    void onSuccess(Object result);
}
