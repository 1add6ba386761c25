package o

object BatchFileWriter : MessageItem() {
}
