/*
 * Suspending block that starts an email and password sign-in for a LogInViewModel. invokeSuspend
 * reads the view model's email and password states and throws through Preconditions.checkNotEmpty
 * if either is null or empty, before any request is made. It then submits an EmailSignInTask whose
 * completion listener is built for the same view model. It never suspends: it returns NoResult as
 * soon as the task is submitted, and the outcome arrives only through that listener.
 */
package app.auth.ui;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;

import auth.EmailSignInTask;

import callbacks.FixCallback;

import coroutines.ResumeHandle;
import coroutines.SuspendMarker;
import coroutines.SuspendingBlock;
import coroutines.TaskScope;

import flow.ValueState;

import functions.Callback2;
import functions.NoResult;

import util.CollectionUtils;

public final class LogInCoroutine extends SuspendingBlock implements Callback2 {
    public final LogInViewModel owner;

    public LogInCoroutine(LogInViewModel logInViewModel, ResumeHandle completion) {
        // Arity 2 matches invoke, which receives the scope and the completion.
        super(2, completion);
        this.owner = logInViewModel;
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle completion) {
        return new LogInCoroutine(this.owner, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Each call builds a new instance for the given completion and runs its body directly, so
        // the returned value is always NoResult.
        LogInCoroutine coroutine = (LogInCoroutine) create((TaskScope) obj, (ResumeHandle) completion);
        NoResult result = NoResult.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        CollectionUtils.checkResult(obj);
        LogInViewModel viewModel = this.owner;
        String email = String.valueOf(viewModel.email);
        ValueState password = viewModel.password;
        System.out.println("Trying to log in " + email);
        FirebaseAuth auth = CollectionUtils.getAuth();
        String emailValue = (String) viewModel.email.getValue();
        String passwordValue = (String) password.getValue();
        Preconditions.checkNotEmpty(emailValue);
        Preconditions.checkNotEmpty(passwordValue);
        String authId = auth.i;
        new EmailSignInTask(auth, emailValue, false, null, passwordValue, authId).execute(auth, authId, auth.l).addOnCompleteListener(new FixCallback(viewModel, 3));
        return NoResult.INSTANCE;
    }
}
