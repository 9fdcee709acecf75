package okhttp.uitls;

public final class R {
}
