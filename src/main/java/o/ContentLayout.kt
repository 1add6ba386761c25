package o

// Library views under the names the decompiled code gives them (the bindings name the same views).
typealias CollapsingLayout = com.google.android.material.appbar.CollapsingToolbarLayout
