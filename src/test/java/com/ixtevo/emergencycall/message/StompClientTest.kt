package com.ixtevo.emergencycall.message

import com.ixtevo.emergencycall.module.stompNew.StompClient
import com.ixtevo.emergencycall.module.stompNew.dto.LifecycleEvent
import com.ixtevo.emergencycall.module.stompNew.dto.StompCommand
import com.ixtevo.emergencycall.module.stompNew.dto.StompHeader
import com.ixtevo.emergencycall.module.stompNew.dto.StompMessage
import com.ixtevo.emergencycall.module.stompNew.provider.ConnectionProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.concurrent.TimeUnit.HOURS
import java.util.concurrent.TimeUnit.MILLISECONDS

/** The STOMP client's own rules (module/stompNew): frames as read and written, heart-beats as negotiated. */
class StompClientTest {

    /** The socket as the client sees it: what the client sends, and what comes from the server. */
    private class Wire : ConnectionProvider {
        val sent = mutableListOf<String>()
        val events: PublishSubject<LifecycleEvent> = PublishSubject.create()
        val frames: PublishSubject<String> = PublishSubject.create()
        override fun disconnect(): Completable = Completable.complete()
        override fun send(msg: String): Completable = Completable.fromAction { sent.add(msg) }
        override fun lifecycle(): Observable<LifecycleEvent> = events
        override fun messages(): Observable<String> = frames
    }

    private val clock = TestScheduler()

    @Before
    fun useTestClock() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun resetClock() {
        RxJavaPlugins.reset()
    }

    @Test
    fun framesAreReadAndWrittenAsStomp12() {
        // a heart-beat before the frame, CRLF line ends, an escaped header, a repeated header (the first counts)
        val message = StompMessage.from("\n\r\nMESSAGE\r\ndestination:/queue/PERSON\r\nsubscription:a\\cb\r\nsubscription:c\r\n\r\n{\"event\":\"R_CANCEL\"}\u0000")
        assertEquals(StompCommand.MESSAGE, message.stompCommand)
        assertEquals("/queue/PERSON", message.findHeader("destination"))
        assertEquals("a:b", message.findHeader("subscription"))
        assertEquals("{\"event\":\"R_CANCEL\"}", message.payload)
        assertEquals(StompCommand.UNKNOWN, StompMessage.from("\n").stompCommand)

        // SEND escapes its headers, CONNECT does not
        val send = StompMessage(StompCommand.SEND, listOf(StompHeader("destination", "/topic/a:b\n")), "hi").compile()
        assertEquals("SEND\ndestination:/topic/a\\cb\\n\n\nhi\u0000", send)
        assertEquals("/topic/a:b\n", StompMessage.from(send).findHeader("destination"))
        val connect = StompMessage(StompCommand.CONNECT, listOf(StompHeader("passcode", "a:b")), null).compile()
        assertEquals("CONNECT\npasscode:a:b\n\n\u0000", connect)
    }

    @Test
    fun heartBeatsAsNegotiated() {
        val wire = Wire()
        val client = StompClient(wire).withClientHeartbeat(1000).withServerHeartbeat(3000)
        val silent = client.lifecycle().filter { it.type == LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT }.test()
        client.connect()
        wire.events.onNext(LifecycleEvent(LifecycleEvent.Type.OPENED))
        assertEquals("1000,3000", StompMessage.from(wire.sent.single()).findHeader("heart-beat"))
        wire.frames.onNext("CONNECTED\nversion:1.2\nheart-beat:5000,2000\n\n\u0000") // sends every 5 s, wants 2 s
        assertTrue(client.isConnected)
        clock.advanceTimeBy(4000, MILLISECONDS)
        assertEquals(listOf("\n", "\n"), wire.sent.drop(1)) // every max(1000, 2000) ms
        // silence for twice max(3000, 5000) ms fails once; anything from the server counts as a beat
        wire.frames.onNext("\n")
        clock.advanceTimeBy(9999, MILLISECONDS)
        silent.assertNoValues()
        clock.advanceTimeBy(60_000, MILLISECONDS)
        silent.assertValueCount(1)

        // StompService's 0,20000 against a server that sends none: no beats, no checks
        val quiet = Wire()
        val service = StompClient(quiet).withClientHeartbeat(0).withServerHeartbeat(20000)
        val failed = service.lifecycle().filter { it.type == LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT }.test()
        service.connect()
        quiet.events.onNext(LifecycleEvent(LifecycleEvent.Type.OPENED))
        quiet.frames.onNext("CONNECTED\nheart-beat:0,10000\n\n\u0000")
        clock.advanceTimeBy(1, HOURS)
        assertEquals(1, quiet.sent.size)
        failed.assertNoValues()
    }
}
